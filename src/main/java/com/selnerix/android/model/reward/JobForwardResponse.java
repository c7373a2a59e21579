/*
 * BaseResponseModel subtype that adds no fields of its own.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.BaseResponseModel;

public class JobForwardResponse extends BaseResponseModel {
}
