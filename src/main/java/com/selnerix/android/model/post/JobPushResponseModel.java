/*
 * Response whose data holds a nested PushMsgEntity that carries a single int num.
 */
package com.selnerix.android.model.post;

import com.selnerix.android.model.BaseResponseModel;

public class JobPushResponseModel extends BaseResponseModel {

    public PushMsgEntity data;

    public static class PushMsgEntity {
        public int num;
    }
}
