/*
 * Certificate record tied to a resume by resume_id; every field other than the two ids is a
 * string.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.AbstractModel;

public class ResumeCertificateEntity extends AbstractModel {

    public int id;

    public int resume_id;

    public String cert_name;

    public String level;

    public String get_time;

    public String memo;
}
