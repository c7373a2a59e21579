/*
 * Holds two strings, uid and pwd; uid is a String here, unlike the int uid fields in the job
 * request models.
 */
package com.selnerix.android.model.login;

public class LoginRequestModel {

    /**
     * 用户名
     */
    public String uid;

    /**
     * 密码
     */
    public String pwd;

}
