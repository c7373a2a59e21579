/*
 * Extends BaseResponseModel with data typed as JobDetailDataEntity, a Serializable holder of job
 * detail fields.
 */
package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

public class JobDetailResponseModel extends BaseResponseModel {
    public JobDetailDataEntity data;
}
