/*
 * Response whose data is a plain string, not an UpdateAppVersionEntity object.
 */
package com.selnerix.android.model.more;

import com.selnerix.android.model.BaseResponseModel;

public class UpdateAppVersionResponseModel extends BaseResponseModel {

    public String data;
}
