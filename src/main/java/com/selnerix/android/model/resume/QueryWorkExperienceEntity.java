/*
 * Serializable work-experience record that holds ids alongside matching display names, such as
 * indu_id with indu_name and comp_typ with comp_typ_name. Its beg_time and end_time are ints,
 * unlike the String times in ResumeWorkExpEntity.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class QueryWorkExperienceEntity implements Serializable {

    public int id;

    public String comp_name="";

    public int beg_time;

    public int end_time;

    public String department;

    public String position_memo;

    public String work_time="";

    public String resign;

    public int comp_typ;

    public int comp_scale;

    public String description;

    public int function_id;

    public int year_salary;

    public int pl_id;

    public String pl_name;

    /**
     * A String kept separately from the int year_salary above; the two fields are independent.
     */
    public String yearSalary;

    public String pos_name;

    public String func_name;

    public String indu_name;

    public int indu_id;

    public String comp_typ_name;

    public String comp_scale_name;

    public int resume_id;

    public int position_id;
}
