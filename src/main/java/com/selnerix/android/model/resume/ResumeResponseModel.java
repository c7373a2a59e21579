/*
 * Response wrapping one full ResumeEntity in data, null until assigned.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

public class ResumeResponseModel extends BaseResponseModel {

    public ResumeEntity data;
}
