/*
 * Serializable address record with an int id and string parts, each string starting empty so a new
 * instance holds no null strings.
 */
package com.selnerix.android.model.reward;

import java.io.Serializable;

public class AddressModel implements Serializable {
    public int id;
    public String client = "";
    public String province = "";
    public String city = "";
    public String district = "";
    public String road = "";
    public String nong = "";
    public String num = "";
    public String address = "";
    public String address_all =  "";
    public String lat = "";
    public String lng = "";
}
