/*
 * Education record for one resume, with major_id next to the major and s_major strings. Only
 * end_time has a default, the empty string; the other strings start null.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.AbstractModel;

public class ResumeEduExpEntity extends AbstractModel {

    public int id;

    public int resume_id;

    public String college_name;

    public String degree;

    public String diploma;

    public String province;

    public String city;

    public String description;

    public String beg_time;

    public String end_time="";

    public String s_major;

    public String major;

    public int major_id;

}
