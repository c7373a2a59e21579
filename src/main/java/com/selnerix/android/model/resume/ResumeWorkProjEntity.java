/*
 * Project entry inside ResumeEntity, carrying resume_id and work_id alongside its name, time and
 * text strings.
 */
package com.selnerix.android.model.resume;

public class ResumeWorkProjEntity {

    public int id;

    public int resume_id;

    public int work_id;

    // 项目名称
    public String name;

    public String beg_time;

    public String end_time;

    public String description;

    public String response;
}
