/*
 * Serializable company detail record with ids, names, contact strings, intro text, a list of
 * AddressModel addresses and a list of CompanyWelfare entries.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every String field starts as an empty string and both lists start as empty ArrayLists, so a
 * fresh instance has no null fields; sign_at and contact_at are set to 0 explicitly.
 */
public class CompanyDetailEntity implements Serializable {
    public int id;
    public String number = "";
    public String logo = "";
    public String name = "";
    public String short_name = "";
    public String none_name = "";
    public int xz_id;
    public int hy_id;
    public String telephone = "";
    public String email = "";
    public int gm_id;
    public int ly_id;
    public int xj_id;
    public int zt_id;
    public String intro = "";
    public String none_intro = "";
    public String fl_id= "";
    public int sign_at = 0;
    public int contact_at = 0;
    public List<AddressModel> address = new ArrayList<>();
    public int user_id;
    public String remark = "";
    public String created_at = "";
    public String user_name = "";
    public String user_job = "";
    public String user_mobile = "";
    public String showalias = "";
    public String hy_name = "";
    public List<CompanyWelfare> fl = new ArrayList<>();
}
