/*
 * BaseResponseModel whose data field carries one CompanyDetailEntity, null until assigned.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.BaseResponseModel;

public class CompanyDetailResponseModel extends BaseResponseModel{
    public CompanyDetailEntity data;
}
