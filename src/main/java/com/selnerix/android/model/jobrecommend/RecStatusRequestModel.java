package com.selnerix.android.model.jobrecommend;

/**
 * type picks the stage to report, and data joins REC ids with commas, for example "12,15".
 */
public class RecStatusRequestModel {
    /**
     * 0简历投递成功, 1 面邀请, 2 面试成功, 3 入职成功, 4 佣金到账, 5 未成功(只针对推荐  和 备注)
     */
    public int type;
    public int jid;
    public int userid;
    /**
     * 字符串 逗号分隔 REC表ID
     */
    public String data;

}
