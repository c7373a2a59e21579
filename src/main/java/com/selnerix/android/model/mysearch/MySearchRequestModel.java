/*
 * Serializable search request with int region and category ids, coordinates, and free-text address
 * and keyword parts.
 */
package com.selnerix.android.model.mysearch;

import java.io.Serializable;

public class MySearchRequestModel implements Serializable {
    public int user_id;
    public int province;
    public int city;
    public int district;
    public int num;
    public int distTyp;
    public int indu_id;
    public int func_id;
    public int pos_id;
    /**
     * Both coordinates are doubles and are 0.0 when left unset.
     */
    public double Longitude;
    public double Latitude;
    public String address;
    public String nong;
    public String road;
    public String keywords;
    public String cityname;//用字段判断当前的地图
    public int seaDatTyp;
}
