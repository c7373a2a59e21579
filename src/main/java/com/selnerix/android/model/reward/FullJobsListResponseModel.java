/*
 * BaseResponseModel whose data field is a RewardJobEntity list, which starts empty so reading it
 * needs no null check.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.BaseResponseModel;

import java.util.ArrayList;
import java.util.List;

public class FullJobsListResponseModel extends BaseResponseModel {
    public List<RewardJobEntity> data = new ArrayList<>();
}
