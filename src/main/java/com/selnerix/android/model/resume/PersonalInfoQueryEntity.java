/*
 * Serializable personal profile with contact, identity, address and work fields, nearly all held
 * as strings.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class PersonalInfoQueryEntity implements Serializable {

    public int id;
    public String mobile = "";
    public String name = "";
    public String sex = "";
    public String birthday = "";
    public String nation = "";
    public String nationality = "";
    public String cur_indu_id = "";
    public String cur_func_id = "";
    public String cur_indu_name = "";
    public String cur_func_name = "";
    public String hk = "";
    public String jg = "";
    public String marriage = "";
    public String addr_prov = "";
    public String addr_city = "";
    public String addr_area = "";
    public String addr_road = "";
    /**
     * Defaults to a single space rather than an empty string like its neighbours, so isEmpty() on
     * it returns false until it is replaced.
     */
    public String addr_nong = " ";
    /**
     * addr_num, id_no and work_age have no default and start null.
     */
    public String addr_num;

    public String address = "";


    public String id_typ = "";
    public String id_no;

    public String work_age;//纯数字字符串 参工时间
    public String politics = "";

    public String email = "";
    public String com_addr = "";
}
