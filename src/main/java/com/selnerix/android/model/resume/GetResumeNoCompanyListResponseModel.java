/*
 * Response carrying a list of CompanyEntity records; data has no default.
 */
package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class GetResumeNoCompanyListResponseModel extends BaseResponseModel {

    public List<CompanyEntity> data;
}
