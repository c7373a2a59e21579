package com.selnerix.android.model.qrcode;

import com.selnerix.android.model.BaseResponseModel;

/**
 * Adds no fields beyond its base type.
 */
public class CodeRecommendResponseModel extends BaseResponseModel {
    /**
     * "status": 200,
     "msg": "上传成功",
     "total": "1",
     "data": []
     */

}
