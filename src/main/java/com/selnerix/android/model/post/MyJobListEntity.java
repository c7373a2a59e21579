package com.selnerix.android.model.post;

public class MyJobListEntity {
    /**
     * "id": 23,
     "rec_id": 73105155,
     "name": "聚塑贴图司机",
     "address": "成都大邑 ",
     "com_name": "测试",
     "sn": " ",
     "com_share": "10",
     "com_recom": "50"
     */

    public int id;
    public int rec_id;
    public String name;
    public String address;
    public String com_name;
    public String sn;
    /**
     * com_share and com_recom stay strings, for example "10" and "50" in the sample above.
     */
    public String com_share;
    public String com_recom;
}
