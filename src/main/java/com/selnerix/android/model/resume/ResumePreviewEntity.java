/*
 * Summary row for one resume, carrying user_id and created_at; created_at is a long, while the
 * other fields are ints or strings.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.AbstractModel;

public class ResumePreviewEntity extends AbstractModel {

    public int id;

    public int user_id;

    public String resume_no;

    public String resume_name;

    public String name;

    public String model;

    public String wcd;

    public String level;

    public String img;

    public long created_at;
}
