/*
 * Skill record tied to a resume by resume_id, with level and use_time kept as strings.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.AbstractModel;

public class ProfessionalSkillEntity extends AbstractModel {

    public int id;

    public int resume_id;

    public String level;

    public String name;

    public String use_time;
}
