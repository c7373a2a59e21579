/*
 * Request body with contact, region, company, remark and industry fields, plus a list of job
 * entries.
 */
package com.selnerix.android.model.more;

import java.util.ArrayList;
import java.util.List;

public class AppCooperationRequestModel {
    public String con = "";// 联系人
    public String cot = "";// 联系电话
    /**
     * -1 marks an unset id here and in cid, did and iid, while the string fields start empty
     * rather than null.
     */
    public int province = -1;
    public int cid = -1;
    public int did = -1;
    public String cn = "";// 企业名称
    public String ct = "";// 联系方式
    public String Remark = "";// 备注
    public int iid = -1;// 行业ID
    public List<JobItemEntity> data = new ArrayList<>();// 职位信息格式
//            "job_name":"职位A",
//            "job_money":"500~600;",
//            "job_num":"2"
}
