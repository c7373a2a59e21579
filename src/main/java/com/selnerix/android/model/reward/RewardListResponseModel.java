/*
 * BaseResponseModel with a RewardJobEntity list that is null until assigned, a flag that starts
 * false and a location string that starts empty.
 */
package com.selnerix.android.model.reward;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

public class RewardListResponseModel extends BaseResponseModel {
    public List<RewardJobEntity> data;
    public boolean flag = false;
    public String location = "";
}
