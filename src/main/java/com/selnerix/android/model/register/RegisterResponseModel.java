package com.selnerix.android.model.register;

import com.selnerix.android.model.BaseResponseModel;

/**
 * Adds no fields beyond its base type.
 */
public class RegisterResponseModel extends BaseResponseModel {

    /**
     * msg : 注册成功
     * total : 1
     * code : 0
     * extcode :
     * data : 520629
     */

}
