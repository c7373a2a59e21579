/*
 * Serializable work summary; every String field starts as an empty string, so none is null unless
 * later set to null.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class WorkExperienceEntity implements Serializable {

    public int id;

    public int resume_id;

    public String beg_time = "";

    public String end_time = "";

    public String comp_name = "";

    public String department = "";

    public String position_memo = "";
}
