/*
 * Adds a three-string payload to the shared code and message; context is a plain String here, not
 * an Android Context.
 */
package com.selnerix.android.model.friend;

import com.selnerix.android.model.BaseResponseModel;

/**
 * 推荐分享: 分享的标题、文字和链接
 */
public class ShareInfoResponseModel extends BaseResponseModel {
    public ShareInfoEntity data;

    public static class ShareInfoEntity implements java.io.Serializable {
        public String title;
        public String context;
        public String URL;
    }
}
