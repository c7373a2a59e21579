package com.selnerix.android.model.qrcode;

import com.selnerix.android.model.BaseResponseModel;

/**
 * Adds no fields beyond its base type.
 */
public class ConfirmLoginResponseMode extends BaseResponseModel {
    /**
     * "status": 8192,
     "message": "非法操作",
     "total": 0,
     "data": "",
     "other": ""
     */

}
