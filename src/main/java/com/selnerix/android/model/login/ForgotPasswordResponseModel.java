/*
 * Adds no fields to BaseResponseModel, so only the inherited members carry the reply.
 */
package com.selnerix.android.model.login;

import com.selnerix.android.model.BaseResponseModel;

public class ForgotPasswordResponseModel extends BaseResponseModel {

}
