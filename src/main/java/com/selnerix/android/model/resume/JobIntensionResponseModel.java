/*
 * Response carrying one JobIntensionEntity, itself a response subclass, in data.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class JobIntensionResponseModel extends BaseResponseModel {

    public JobIntensionEntity data;
}
