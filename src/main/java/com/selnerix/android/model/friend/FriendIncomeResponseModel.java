/*
 * Adds the income payload to the shared code and message fields.
 */
package com.selnerix.android.model.friend;

import com.selnerix.android.model.BaseResponseModel;

/**
 * more.php?a=myIncome 与 more.php?a=friendIncome 的响应
 */
public class FriendIncomeResponseModel extends BaseResponseModel {
    public FriendIncomeEntity data;
}
