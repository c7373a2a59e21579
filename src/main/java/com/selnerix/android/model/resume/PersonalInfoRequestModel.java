/*
 * Serializable profile request mirroring PersonalInfoQueryEntity, but without cur_indu_name and
 * cur_func_name and with addr_lng and addr_lat added.
 */
package com.selnerix.android.model.resume;

import java.io.Serializable;

public class PersonalInfoRequestModel implements Serializable {

    public int id;
    public String mobile = "";
    public String name = "";
    public String sex = "";
    public String birthday = "";
    public String nation = "";
    public String nationality = "";
    public String cur_indu_id = "";
    public String cur_func_id = "";
    public String hk = "";
    public String jg = "";
    public String marriage = "";
    public String addr_prov = "";
    public String addr_city = "";
    public String addr_area = "";
    public String addr_road = "";
    /**
     * Unlike in the query entity, addr_nong, addr_num and id_no default to empty strings here.
     */
    public String addr_nong = "";
    public String addr_num = "";
    public String address = "";

    public String id_typ = "";
    public String id_no = "";

    /**
     * This is the only string field here left null by default.
     */
    public String work_age;//纯数字字符串 参工时间
    public String politics = "";

    public String email = "";
    public String com_addr = "";

    /**
     * Coordinates are kept as strings, not numbers, and default to empty.
     */
    public String addr_lng = "";
    public String addr_lat = "";
}
