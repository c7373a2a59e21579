/*
 * Extends BaseResponseModel with an untyped Object data field, so any payload shape fits.
 */
package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

public class UnCollectionJobResponseModel extends BaseResponseModel {
    public Object data;
}
