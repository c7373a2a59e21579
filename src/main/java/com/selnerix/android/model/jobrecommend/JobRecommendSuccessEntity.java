package com.selnerix.android.model.jobrecommend;

import java.io.Serializable;
import java.util.ArrayList;

public class JobRecommendSuccessEntity implements Serializable {
    public String id; //推荐ID
    public String com_name; //推荐职位名称
    public String com_recom;    //推荐员名称
    public String com_share; //分享码
    public int level;   //职位等级
    public String img; //聘中企业图标
    public String name; //聘中企业名称
    public int num;  //人数
    public String sn; //薪资单位
    public String uname; //聘中企业联系人


    /**
     * Like JobRecommendEntity, rec_id starts as an empty list, so the copy into a row keeps it non-null.
     */
    public ArrayList<JobRecommendEntity.recid> rec_id = new ArrayList<JobRecommendEntity.recid>();
}
