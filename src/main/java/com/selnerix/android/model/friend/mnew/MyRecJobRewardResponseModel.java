/*
 * Returns a list of jobs, each carrying its reward amounts and referral count as strings and a
 * list of the referred users.
 */
package com.selnerix.android.model.friend.mnew;

import com.selnerix.android.model.BaseResponseModel;

import java.io.Serializable;
import java.util.List;

/**
 * more.php?a=myRecJobReward: 我(或好友)推荐过的悬赏职位及其奖励
 */
public class MyRecJobRewardResponseModel extends BaseResponseModel {
    public List<MyRecJobReward> data;

    public static class MyRecJobReward implements Serializable {
        /** 职位 id */
        public String id;
        public String sn;
        public String name;
        /** 推荐奖励 */
        public String com_recome;
        /** 分享奖励 */
        public String com_share;
        /** 推荐人数 */
        public String num;
        /** 推荐记录的被推荐人 */
        public List<RecId> rec_id;
    }

    /**
     * Wraps one uid string, so each referral arrives as an object rather than a bare value in the
     * list.
     */
    public static class RecId implements Serializable {
        public String uid;
    }
}
