/*
 * Holds two public int fields, tt and uid, each zero until the caller sets it.
 */
package com.selnerix.android.model.jobrecommend;

public class RecommendSuccessRequestModel {
    public int tt;
    //1.待签约列表
    //2.已签约列表

    public int uid;
}
