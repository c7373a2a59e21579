package com.selnerix.android.model.reward;

import java.io.Serializable;

/**
 * Only isread has a default (""); every other String stays null until assigned.
 */
public class RewardJobEntity implements Serializable {
    public int id;
    public String name;
    public String com_name;
    public String sn;
    public String address;
    public String com_recom;
    public String com_share;
    public String isread = "";
}
