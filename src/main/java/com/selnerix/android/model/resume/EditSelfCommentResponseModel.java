package com.selnerix.android.model.resume;

import com.selnerix.android.model.BaseResponseModel;

/**
 * Adds no fields beyond its base type.
 */
public class EditSelfCommentResponseModel extends BaseResponseModel {

    /**
     * msg : 插入成功
     * total : 1
     * status : 200
     * other :
     */
}
