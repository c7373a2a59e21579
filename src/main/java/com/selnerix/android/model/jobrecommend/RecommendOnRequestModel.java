package com.selnerix.android.model.jobrecommend;

/**
 * tt selects which list to return: 1 for pending signing, 2 for signed.
 */
public class RecommendOnRequestModel {
    /**
     * tt 类型
     * 1.待签约列表
     * 2.已签约列表
     */
    public int tt;
    public int uid;
}
