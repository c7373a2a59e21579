/*
 * Response carrying one ResumeUpdateEntity in data.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class ResumeUpdateResponseModel extends BaseResponseModel{

    public ResumeUpdateEntity data;
}
