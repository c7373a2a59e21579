/*
 * Language record tied to a resume by resume_id; level, abi_speak, abi_read and score are all
 * strings, so score is not numeric here.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.AbstractModel;

public class ResumeLanguageSkillEntity extends AbstractModel {

    public int id;

    public int resume_id;

    public String lang_name;

    public String level;

    public String abi_speak;

    public String abi_read;

    public String score;
}
