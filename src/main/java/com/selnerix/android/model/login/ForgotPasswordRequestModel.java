/*
 * Holds four public string fields, all null until set; nothing in this class compares pass with
 * passAgain.
 */
package com.selnerix.android.model.login;

public class ForgotPasswordRequestModel {
    /**
     * 手机
     */
    public String mob;

    /**
     * 验证码
     */
    public String auth_code;
    /**
     * 密码
     */
    public String pass;

    /**
     * 确认密码
     */
    public String passAgain;


}
