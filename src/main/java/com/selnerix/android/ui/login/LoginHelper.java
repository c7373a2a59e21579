/*
 * Keeps the logged-in user's profile and a login flag as string properties on the application
 * object. saveLoginInfo writes nine user.* keys in one setProperties call and then sets islogin to
 * "true"; getLoginInfo and the single-field getters read them back. logout clears the user.* keys
 * and sets islogin to "false". isLogin is true only for the exact string "true".
 */
package com.selnerix.android.ui.login;

import com.selnerix.android.model.login.UserInfoEntity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.StringUtils;

import java.util.Properties;

public class LoginHelper {

    public static UserInfoEntity getLoginInfo() {
        UserInfoEntity user = new UserInfoEntity();
        // Requires user.uid to hold a decimal integer, as saveLoginInfo writes it;
        // Integer.parseInt throws otherwise. getLoginUid goes through StringUtils.toInt instead.
        user.setUserId(Integer.parseInt(MJApplication.getApplication().getProperty("user.uid")));
        user.setUserEmail(MJApplication.getApplication().getProperty("user.useremail"));
        user.setUserBirthday(MJApplication.getApplication().getProperty("user.birthday"));
        user.setUserMobile(MJApplication.getApplication().getProperty("user.phone.number"));
        user.setUserName(MJApplication.getApplication().getProperty("user.username"));
        user.setUserName_en(MJApplication.getApplication().getProperty("user.username_en"));
        user.setUserSex(MJApplication.getApplication().getProperty("user.sex"));
        user.setUserQQ(MJApplication.getApplication().getProperty("user.qq"));
        user.setVip(MJApplication.getApplication().getProperty("user.vip"));
        return user;
    }

    public static void saveLoginInfo(final UserInfoEntity user) {
        if (null != user) {
            // An anonymous Properties subclass fills its keys in an instance initializer so every
            // field is handed over in one call. String.valueOf turns a null field into the text
            // "null", which getLoginInfo later returns as is.
            MJApplication.getApplication().setProperties(new Properties() {
                {
                    setProperty("user.uid", String.valueOf(user.getUserId()));
                    setProperty("user.useremail", String.valueOf(user.getUserEmail()));
                    setProperty("user.birthday", String.valueOf(user.getUserBirthday()));
                    setProperty("user.phone.number", String.valueOf(user.getUserMobile()));
                    setProperty("user.username", String.valueOf(user.getUserName()));
                    setProperty("user.username_en", String.valueOf(user.getUserName_en()));
                    setProperty("user.sex", String.valueOf(user.getUserSex()));
                    setProperty("user.qq", String.valueOf(user.getUserQQ()));
                    setProperty("user.vip", String.valueOf(user.getVip()));
                }
            });
            // 置为已登录
            MJApplication.getApplication().setProperty("islogin", "true");
        }
    }

    public static void clearLoginInfo() {
        // Removes only the profile keys and leaves islogin untouched, so logout sets the flag to
        // "false" separately.
        MJApplication.getApplication().removeProperty("user.uid", "user.useremail",
                "user.birthday", "user.phone.number", "user.username", "user.username_en",
                "user.sex", "user.qq","user.vip");
    }

    public static boolean isLogin() {
        String isLogin = MJApplication.getApplication().getProperty("islogin");
        // Putting the constant first means a null property gives false rather than throwing.
        return "true".equals(isLogin);
    }

    public static String getUserName() {
        return MJApplication.getApplication().getProperty("user.username");
    }

    public static String getUserPhoneNumber() {
        return MJApplication.getApplication().getProperty("user.phone.number");
    }

    public static String getVipString() {
        return MJApplication.getApplication().getProperty("user.vip");
    }

    public static int getLoginUid() {
        return StringUtils.toInt(MJApplication.getApplication().getProperty("user.uid"));
    }

    public static void logout() {
        clearLoginInfo();
        MJApplication.getApplication().setProperty("islogin", "false");
    }

}
