/*
 * Response whose data is a list of CompanyEntity records, null until assigned.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class PostResumeNoCompanyResponseModel extends BaseResponseModel {

    public List<CompanyEntity> data;
}
