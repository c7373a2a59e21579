/*
 * Response whose data field is a list of AppCooperationRequestModel objects, reusing the request
 * type.
 */
package com.selnerix.android.model.more;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class AppCooperationResponseModel extends BaseResponseModel {

    public List<AppCooperationRequestModel> data;
}
