/*
 * Request fields; unset, uid is 0 and both amounts null.
 */
package com.selnerix.android.model.friend;

/**
 * 收入请求: myIncome 只发 uid; friendIncome 发好友的 uid 和该好友行上的两个金额
 */
public class FriendIncomeRequestModel {
    public int uid;
    public String money1;
    public String money2;
}
