package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;

/**
 * Items are JobRecommendSuccessEntity, whose rec_id starts as an empty list.
 */
public class RecommendSuccessResponseModel extends BaseResponseModel {
    public ArrayList<JobRecommendSuccessEntity> data;
}
