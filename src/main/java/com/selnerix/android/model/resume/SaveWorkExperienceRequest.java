package com.selnerix.android.model.resume;

import java.io.Serializable;

/**
 * Unset ints stay 0. Only comp_name and work_time start empty; the other Strings start null.
 */
public class SaveWorkExperienceRequest implements Serializable {

    public int id;

    public String comp_name="";

    // 开始日期
    public int beg_time;

    // 结束日期
    public int end_time;

    // 部门
    public String department;

    // 职位描述
    public String position_memo;

    // 工作时长
    public String work_time="";

    // 离职原因
    public String resign;

    // 性质
    public int comp_typ;

    // 规模
    public int comp_scale;

    // 工作描述
    public String description;

    // function ID
    public int function_id;

    // 工资ID
    public int year_salary;

    // 职位ID
    public int pl_id;

    // 行业ID
    public int indu_id;

    /**
     * A separate field from pl_id; setting one does not set the other.
     */
    public int position_id;
}
