package com.selnerix.android.model.resume;

import java.io.Serializable;

public class JobIntensionRequestModel implements Serializable {

    /**
     * "data": {
     "work_nature": "0",
     "id": 7776,
     "rid": 41231,
     "prov1": "",
     "city1": "",
     "prov2": "",
     "city2": "",
     "prov3": "",
     "city3": "",
     "indu_id": "",
     "function_id": "",
     "position_id": "",
     "year_salary": "",
     "salary": "",
     "come_time": ""
     }
     */

    public String work_nature = "";
    /**
     * Region fields stay strings with empty defaults.
     */
    public String name = "";
    public String prov1 = "";
    public String city1 = "";
    public String prov2 = "";
    public String city2 = "";
    public String prov3 = "";
    public String city3 = "";

    /**
     * Ids and salaries are ints here, though JobIntensionEntity holds them as strings; unset ints
     * send 0.
     */
    public int id;
    public int indu_id;
    public int function_id;
    public int position_id;

    public String pos_name;//职位名字
    public String pl_name;//地点名字
    public int year_salary;
    public int salary;
    /**
     * come_time has no default, so it stays null unless set, unlike the region fields above.
     */
    public String come_time;
    public int plid;
}
