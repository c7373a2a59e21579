/*
 * Response carrying a single ProjectExperienceEntity in data, null until assigned.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class ProjectExperienceDetailResponseModel extends BaseResponseModel {


    public ProjectExperienceEntity data;

}
