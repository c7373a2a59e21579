package com.selnerix.android.model.mysearch;

import java.io.Serializable;

public class MySearchModel implements Serializable{
    public int indu_id;
    public int func_id;
    public int pos_id;
    public String  cityname;
    /**
     * province, city and district are ints here but strings in MySearchHistoryEntity.
     */
    public int province;
    public int city;
    public int district;
    public int disTyp;
    public int dateTyp;
    public String keywords;
    public int user_id;
    public double Longitude;
    public double Latitude;
}
