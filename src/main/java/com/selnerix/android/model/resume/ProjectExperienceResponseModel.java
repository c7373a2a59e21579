/*
 * Response listing ProjectExperienceEntity records in data, which starts null.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class ProjectExperienceResponseModel extends BaseResponseModel {


    public List<ProjectExperienceEntity> data;

}
