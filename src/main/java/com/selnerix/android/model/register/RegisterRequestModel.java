package com.selnerix.android.model.register;

/**
 * All fields are strings that start null; repeatpass is sent alongside pass.
 */
public class RegisterRequestModel {

    public String mob;//手机号
    public String pass;//密码
    public String repeatpass;//确认密码
    public String tmob;//短信验证码
    public String auth_code; //二维 邀请码

}
