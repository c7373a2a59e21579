/*
 * Extends BaseResponseModel with a list of items, each carrying an int js_id and the strings info,
 * name and time.
 */
package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class RecStatusResponseModel extends BaseResponseModel {
    /**
     * data has no initializer, so it is null until filled and callers must check it before
     * iterating.
     */
    public List<RecStatusItemEntity> data;

    public static class RecStatusItemEntity {
        /**
         * 职位ID
         */
        public int js_id;
        /**
         * 推荐备注
         */
        public String info;
        /**
         * userName
         */
        public String name;
        /**
         * 时间  格式：MM-dd HH:mm
         */
        public String time;
    }

}
