/*
 * Extends BaseResponseModel with a list of JobRecommendEntity items, each of whose rec_id starts
 * as an empty list.
 */
package com.selnerix.android.model.jobrecommend;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;

public class RecommendOnResponseModel extends BaseResponseModel {
    public ArrayList<JobRecommendEntity> data;
}
