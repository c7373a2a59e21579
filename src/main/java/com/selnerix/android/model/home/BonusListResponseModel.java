package com.selnerix.android.model.home;

import com.selnerix.android.model.BaseResponseModel;

/**
 * 首页赏金列表
 */
public class BonusListResponseModel extends BaseResponseModel {
}
