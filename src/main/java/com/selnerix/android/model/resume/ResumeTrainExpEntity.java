/*
 * Training record tied to a resume by resume_id; every field except the two ids is a string with
 * no default, so each starts null.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.AbstractModel;

public class ResumeTrainExpEntity extends AbstractModel {

    public int id;

    public int resume_id;

    // 开始时间
    public String beg_time;

    // 结束时间
    public String end_time;

    // 机构
    public String institution;

    // 课程
    public String course;

    // 证书
    public String cetificate;

    public String address;

    public String description;
}
