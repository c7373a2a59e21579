/*
 * Work entry inside ResumeEntity that mixes display strings with ids: comp_typ and comp_scale are
 * strings here, while function_id, indu_id and position_id are ints.
 */
package com.selnerix.android.model.resume;

public class ResumeWorkExpEntity {

    public int id;

    // 公司名称
    public String comp_name;

    public String beg_time;

    public String end_time;

    public String department;

    public String comp_typ;

    public String comp_scale;

    public String position_memo;

    public String description;

    public int function_id;

    public String resign;

    public int indu_id;

    public String indu_name;

    public String work_time;

    public String yearSalary;

    public int position_id;
}
