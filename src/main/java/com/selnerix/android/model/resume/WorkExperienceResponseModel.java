/*
 * Response listing WorkExperienceEntity records in data, which starts null.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class WorkExperienceResponseModel extends BaseResponseModel {


    public List<WorkExperienceEntity> data;

}
