package com.selnerix.android.model.jobrecommend;

import java.io.Serializable;

/**
 * Serializable, so the whole entity can be passed between components; every field type added must
 * stay serializable too.
 */
public class JobDetailDataEntity implements Serializable {
    public String address; //面试地址
    public int cid; //公司ID
    public String cn;       //公司名称
    public String dm;   //招聘状态 0已招满   1未招满
    public String dt;   //面试时间

    public String hy; //行业
    public int hyfx; //业务类型
    public int id; //ID
    public String jjcd; //紧急程度 1~5
    public String jn;//职位标题/简称
    public int jobif;   //当前用户是否投递了该职位  0未投递  1已投递 2已面试 3被拒绝  4 offer   5已入职

    public String lat; //纬度
    public String lng; //经度

    public String mm; //年龄要求
    public int n; //n页
    public int smax; //最高薪资
    public int smin;//最低
    public String sn; //薪资单位 1k-2k  2k

    public String t1;//职位标签1
    public String t2; //职位标签2
    public int xsje; //crm提供费用
    /**
     * Unlike the other String fields, showalias starts as an empty string rather than null.
     */
    public String showalias = "";
}
