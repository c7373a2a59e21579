/*
 * Response carrying one ResumePreviewEntity object in its data field.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class CreateResumeResponseModel extends BaseResponseModel {

    public ResumePreviewEntity data;
}
