/*
 * Extends BaseResponseModel with an int pay_status code and a list of status entries, each holding
 * time, sinfo and smemo strings.
 */
package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;

public class RecStatusDetailResponseModel extends BaseResponseModel {
    /**
     * 1已到账  2未到账
     */
    public int pay_status;
    /**
     * data has no initializer, so it is null until filled and callers should check it before
     * iterating.
     */
    public ArrayList<StatusEntity> data;

    public static class StatusEntity {
        /**
         *时间
         */
        public String time;
        /**
         * 状态
         */
        public String sinfo;
        /**
         * 描述
         */
        public String smemo;
    }
}
