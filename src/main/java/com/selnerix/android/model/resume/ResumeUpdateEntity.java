/*
 * Update result holding rid, resume_name, wcd, level and an upTime string.
 */
package com.selnerix.android.model.resume;

public class ResumeUpdateEntity {

    public String wcd;

    public String level;

    public String upTime;

    public int rid;

    public String resume_name;
}
