/*
 * BaseResponseModel subtype that adds no fields of its own.
 */
package com.selnerix.android.model.setting;

import com.selnerix.android.model.BaseResponseModel;

public class ChangePasswordResponseModel extends BaseResponseModel {
}
