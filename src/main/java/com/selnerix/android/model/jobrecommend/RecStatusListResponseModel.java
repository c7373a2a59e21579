/*
 * Extends BaseResponseModel with a list of tt and value pairs; MJobRecommendGetListMenuIdUtil
 * copies a non-empty list into its lookup table.
 */
package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class RecStatusListResponseModel extends BaseResponseModel {
    public List<StatusItemEntity> data;

    public static class StatusItemEntity{
        public int tt;
        public String value;
    }
}
