/*
 * Extends BaseResponseModel with data typed as UserInfoEntity, which holds the user's profile
 * fields.
 */
package com.selnerix.android.model.login;

import com.selnerix.android.model.BaseResponseModel;

public class LoginResponseModel extends BaseResponseModel {

    public UserInfoEntity data;

}
