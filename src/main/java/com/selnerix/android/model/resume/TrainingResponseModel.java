/*
 * Response carrying a single ResumeTrainExpEntity in data.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class TrainingResponseModel extends BaseResponseModel {

    public ResumeTrainExpEntity data;
}
