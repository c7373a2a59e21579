/*
 * Holds one income screen's data: amounts kept as strings as received, a friend level, a
 * registration reward block and the friend list; nothing here parses or checks the amounts.
 */
package com.selnerix.android.model.friend;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 收入与好友: 我的(或某好友的)各项收入金额、好友级别、注册奖励和带来的好友列表
 */
public class FriendIncomeEntity implements Serializable {
    /** 总收入 */
    public String money;
    public String money1;
    public String money2;
    public String money3;
    public String money4;
    public String money5;
    public String friend_level;
    /** "0" 或 "" 时不显示奖励行 */
    public String pay_bonus = "";
    /** 注册奖励标题、金额与时间 */
    public String zcwstitle;
    public String zcwsjl;
    public String zcwsjlTime;
    /** friendIncome: 好友的名字 */
    public String name;
    /** 好友列表 */
    public ArrayList<FriendV2> hy;

    /**
     * One friend row: an integer id, a name and two amounts kept as strings.
     */
    public static class FriendV2 implements Serializable {
        public int id;
        public String realname;
        /** 总收入 */
        public String friendMoney;
        /** 带给我的收入 */
        public String friendMoney01;
    }
}
