/*
 * Response carrying one ResumeCopyEntity, whose id is its only field.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class ResumeCopyResponseModel extends BaseResponseModel {

    public ResumeCopyEntity data;
}
