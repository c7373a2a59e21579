/*
 * Response carrying search results as RewardJobEntity items, with data starting as an empty
 * ArrayList rather than null.
 */
package com.selnerix.android.model.mysearch;

import com.selnerix.android.model.BaseResponseModel;
import com.selnerix.android.model.reward.RewardJobEntity;

import java.util.ArrayList;

public class MySearchResponseModel extends BaseResponseModel {
    public ArrayList<RewardJobEntity> data = new ArrayList<>();
}
