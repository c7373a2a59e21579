/*
 * Serializable request to save a project, keyed by rid and wid; times are ints, and the text
 * fields default to empty strings.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class SaveProjectExperienceRequestModel implements Serializable {

    // 简历ID
    public int rid;

    public int wid;

    // 开始时间
    public int beg_time;

    // 结束时间
    public int end_time;

    // 项目名称
    public String name="";

    public String description="";

    public String response="";
}
