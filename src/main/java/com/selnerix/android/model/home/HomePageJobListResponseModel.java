/*
 * Nests the home screen data: strings shown as received and a list of HomePagerJobItemEntity jobs;
 * data and list start null.
 */
package com.selnerix.android.model.home;

import com.selnerix.android.model.BaseResponseModel;

import java.util.List;

/**
 * 首页数据: 我的收入, 我的奖励, 用户名和会员, 轮播职位
 */
public class HomePageJobListResponseModel extends BaseResponseModel {
    public HomePageData data;

    public static class HomePageData {
        public String wdsr;
        public String wsjl;
        public String userName;
        public String vip;
        public List<HomePagerJobItemEntity> list;
    }
}
