/*
 * Skill item inside ResumeEntity, with use_time as an int, unlike the String use_time in
 * ProfessionalSkillEntity.
 */
package com.selnerix.android.model.resume;

public class ResumeSkillEntity {

    public int id;

    public String level;

    public String name;

    public int use_time;
}
