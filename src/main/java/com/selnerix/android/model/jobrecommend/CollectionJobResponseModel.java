/*
 * Extends BaseResponseModel with an untyped Object data field, so the reply payload can take any
 * shape.
 */
package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

public class CollectionJobResponseModel extends BaseResponseModel {
    public Object data;
}
