/*
 * Response carrying a list of ResumeLanguageSkillEntity items in its data field.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class LanguageListResponseModel extends BaseResponseModel {

    public List<ResumeLanguageSkillEntity> data;
}
