/*
 * Adds a payload holding one string, the image address, to the shared code and message fields.
 */
package com.selnerix.android.model.friend;

import com.selnerix.android.model.BaseResponseModel;

/**
 * 二维码分享: 服务器为用户生成的二维码图片地址
 */
public class ShareByZXResponseModel extends BaseResponseModel {
    public ShareByZXEntity data;

    public static class ShareByZXEntity implements java.io.Serializable {
        public String url;
    }
}
