/*
 * Location codes and user id as ints, all 0 when left unset.
 */
package com.selnerix.android.model.home;

/**
 * 首页职位列表请求
 */
public class HomePageJobListRequestModel {
    public int province;
    public int city;
    public int district;
    public int uid;
}
