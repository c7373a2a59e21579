/*
 * Serializable request with int ids for uid, province, city, district and indu_id, plus a cityname
 * string that starts empty.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class RewardListRequestModel implements Serializable {
    public int uid;
    public int province ;
    public int city;
    public int district;
    public String cityname = "";
    public int indu_id;
}
