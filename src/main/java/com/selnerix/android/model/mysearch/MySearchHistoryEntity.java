/*
 * Serializable record of one saved search, holding region, category and keyword criteria alongside
 * their display names.
 */
package com.selnerix.android.model.mysearch;

import java.io.Serializable;

/**
 * 导航搜索历史记录
 */
public class MySearchHistoryEntity implements Serializable {

    public int id = 0;
    public int user_id = 0;
    public int time = 0;
    public String address;
    public String province = "";
    public String city = "";
    public String district = "";
    public String num = "0";

    /**
     * Unlike the int ids in MySearchRequestModel, ids here are strings; dis, seadattyp, nong, road
     * and keywords start null.
     */
    public String dis_id = "";
    public String dis;
    public String seadattyp;//  seaDatTyp 搜索
    public String indu_id = "0";
    public String func_id = "0";
    public String pos_id = "0";
    public String seadattyp_id = "";
    public String nong;
    public String road;
    public String keywords;

    /**
     * Display names for the ids above, each defaulting to an empty string.
     */
    public String province_name = "";
    public String city_name = "";
    public String district_name = "";
    public String indu_name = "";
    public String func_name = "";
    public String pos_name = "";
}
