/*
 * Extends the shared response base with one AboutUsEntity payload in data.
 */
package com.selnerix.android.model.more;

import com.selnerix.android.model.BaseResponseModel;

public class AboutUsResponseModel extends BaseResponseModel {

    public AboutUsEntity data;
}
