/*
 * Response carrying a single ResumeLanguageSkillEntity in its data field.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class LanguageResponseModel extends BaseResponseModel {

    public ResumeLanguageSkillEntity data;
}
