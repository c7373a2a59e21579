package com.selnerix.android.model.register;

import com.selnerix.android.model.BaseResponseModel;

/**
 * Adds no fields beyond its base type.
 */
public class RegisterSmsResponseModel extends BaseResponseModel {

    /**
     * msg : 发送短信成功
     * total : 1
     * code : 200
     * extcode :
     * data :
     */

}
