/*
 * Extends AbstractModel with private user profile fields that are reachable only through getters
 * and setters. Several accessor names differ from the fields they touch: the UserId pair reads and
 * writes id, and the UserName pair reads and writes realname. The other pairs map one-to-one, each
 * storing or returning its field with no checks or conversion.
 */
package com.selnerix.android.model.login;

import com.selnerix.android.model.AbstractModel;

public class UserInfoEntity extends AbstractModel {

    private int id;
    private String realname;
    private String realname_en;
    private String mobile;
    private String email;
    private String qq;
    private String sex;
    private String birthday;
    /**
     * vip starts as an empty string, so getVip returns non-null until setVip stores null, while
     * every other field starts as null or zero.
     */
    private String vip = "";


    /**
     * Reads the id field, which has no accessor named after it.
     */
    public int getUserId() {
        return id;
    }

    public void setUserId(int userid) {
        this.id = userid;
    }

    /**
     * Returns realname; getUserName_en likewise returns realname_en.
     */
    public String getUserName() {
        return realname;
    }

    public void setUserName(String userName) {
        this.realname = userName;
    }


    public String getUserName_en() {
        return realname_en;
    }

    public void setUserName_en(String userName_en) {
        this.realname_en = userName_en;
    }

    public String getUserBirthday() {
        return birthday;
    }

    public void setUserBirthday(String birthday) {
        this.birthday = birthday;
    }

    public String getUserMobile() {
        return mobile;
    }

    public void setUserMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getUserEmail() {
        return email;
    }

    public void setUserEmail(String email) {
        this.email = email;
    }


    /**
     * Each accessor in the pairs that follow reads or writes the field its name ends with, with no
     * validation.
     */
    public String getUserQQ() {
        return qq;
    }

    public void setUserQQ(String qq) {
        this.qq = qq;
    }

    public String getUserSex() {
        return sex;
    }

    public void setUserSex(String sex) {
        this.sex = sex;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getVip() {
        return vip;
    }
}
