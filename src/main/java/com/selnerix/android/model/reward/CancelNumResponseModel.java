/*
 * Response type that extends BaseResponseModel with a data field carrying a CancelNumModel.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.BaseResponseModel;

public class CancelNumResponseModel extends BaseResponseModel{
	public CancelNumModel data;
}
