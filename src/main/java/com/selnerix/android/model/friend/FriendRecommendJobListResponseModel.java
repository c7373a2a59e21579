package com.selnerix.android.model.friend;

import com.selnerix.android.model.BaseResponseModel;

/**
 * Job.php?a=ToFriendJobList 的响应; 无调用者读取其数据
 */
public class FriendRecommendJobListResponseModel extends BaseResponseModel {
}
