/*
 * Wraps the Umeng social SDK for sharing and third-party login. Share contents for QQ, QZone,
 * WeChat, WeChat Moments, Sina Weibo and SMS are built from one title, text, image and URL, and
 * each URL is normalized by formatUrl before the list goes to a popup window. Login and logout
 * both fetch the social service under DESCRIPTOR, register platforms from manifest meta-data
 * through initPlatforms, then remove any stored authorization. Login then runs verifyOauth, which
 * reads the token from the returned bundle and fills the rest of OAuthResultEntity from
 * getUserInfo. Results and errors reach callers only through ICallBack.
 */
package com.sybevel.share;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.sybevel.widget.MSharePopupWindow;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SnsAccount;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.SimpleShareContent;
import com.umeng.socialize.media.SinaShareContent;
import com.umeng.socialize.media.SmsShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.utils.OauthHelper;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;

/**
 * Holds no instance state: every member is static, and the Umeng service is looked up by
 * DESCRIPTOR in each call rather than kept in a field.
 */
public class MShareUtil {

    /**
     * Type codes for getUserInfo's account filter; LOGIN_TYPE_DEFAULT matches no platform there,
     * so it always yields a null account.
     */
    public static final int LOGIN_TYPE_DEFAULT = 0x0;
    public static final int LOGIN_TYPE_QQ = 0x1;
    public static final int LOGIN_TYPE_WEIXIN = 0x2;
    public static final int LOGIN_TYPE_WEIBO = 0x3;
    public static final String TAG = "MShareUtil";

    /**
     * Key passed to UMServiceFactory.getUMSocialService; login, logout and getUserInfo all use it,
     * so they ask the factory for the same service.
     */
    public static final String DESCRIPTOR = "com.umeng.share";


    /**
     * These four getters read the app credentials from the manifest meta-data; each returns null
     * when the key is absent, as getAppMetaData shows.
     */
    public static String getWxId(Activity activity) {
        return getAppMetaData(activity, "WX_APP_ID");
    }

    public static String getWxKey(Activity activity) {
        return getAppMetaData(activity, "WX_APP_KEY");
    }

    public static String getQQId(Activity activity) {
        return getAppMetaData(activity, "QQ_APP_ID");
    }

    public static String getQQKey(Activity activity) {
        return getAppMetaData(activity, "QQ_APP_KEY");
    }

    /**
     * 显示分享窗口
     *
     * @param activity
     * @param shareContent
     * @return
     */
    public static MSharePopupWindow showShareWindow(Activity activity, ArrayList<SimpleShareContent> shareContent) {
        MSharePopupWindow popupWindow = new MSharePopupWindow(activity, shareContent);
        // Returns what show() returns, so the caller gets the window back from a single call.
        return popupWindow.show();
    }

    /**
     * 使用默认分享内容显示分享窗口
     *
     * @param activity
     * @param title
     * @param text
     * @param image
     * @param targetUrl
     * @return
     */
    public static MSharePopupWindow showShareWindow(Activity activity, String title, String text, UMImage image, String targetUrl) {
        // Same as the list overload, but builds one entry per channel from the same four values
        // through getDefaultShareContents.
        MSharePopupWindow popupWindow = new MSharePopupWindow(activity, getDefaultShareContents(title, text, image, targetUrl));
        return popupWindow.show();
    }

    /**
     * 生成默认分享内容对象
     *
     * @param title
     * @param text
     * @param image
     * @param targetUrl
     * @return
     */
    public static ArrayList<SimpleShareContent> getDefaultShareContents(String title, String text, UMImage image, String targetUrl) {
        // Six entries in a fixed order: QQ, QZone, WeChat, Moments, Weibo, SMS; each builder runs
        // formatUrl on the URL itself.
        ArrayList<SimpleShareContent> contents = new ArrayList<>();
        contents.add(getQQShareContent(title, text, image, targetUrl));
        contents.add(getQZoneShareContent(title, text, image, targetUrl));
        contents.add(getWeiXinShareContent(title, text, image, targetUrl));
        // 朋友圈
        contents.add(getCircleShareContent(title, text, image, targetUrl));
        // 微博
        contents.add(getSinaShareContent(title, text, image, targetUrl));
        // 短信
        contents.add(getSmsShareContent(title, text, image, targetUrl));
        return contents;
    }

    /**
     * The QQ, QZone, WeChat, Moments and Weibo builders set the same four fields and differ only
     * in the content class; the image is set as given.
     */
    public static QQShareContent getQQShareContent(String title, String text, UMImage image, String targetUrl) {
        QQShareContent qqShareContent = new QQShareContent();
        qqShareContent.setTitle(title);
        qqShareContent.setShareContent(text);
        qqShareContent.setShareMedia(image);
        qqShareContent.setTargetUrl(formatUrl(targetUrl));
        return qqShareContent;
    }

    public static QZoneShareContent getQZoneShareContent(String title, String text, UMImage image, String targetUrl) {
        QZoneShareContent qZoneShareContent = new QZoneShareContent();
        qZoneShareContent.setTitle(title);
        qZoneShareContent.setShareContent(text);
        qZoneShareContent.setShareMedia(image);
        qZoneShareContent.setTargetUrl(formatUrl(targetUrl));
        return qZoneShareContent;
    }

    public static WeiXinShareContent getWeiXinShareContent(String title, String text, UMImage image, String targetUrl) {
        WeiXinShareContent weixinContent = new WeiXinShareContent();
        weixinContent.setTitle(title);
        weixinContent.setShareContent(text);
        weixinContent.setShareMedia(image);
        weixinContent.setTargetUrl(formatUrl(targetUrl));
        return weixinContent;
    }


    public static CircleShareContent getCircleShareContent(String title, String text, UMImage image, String targetUrl) {
        CircleShareContent circleMedia = new CircleShareContent();
        circleMedia.setTitle(title);
        circleMedia.setShareContent(text);
        circleMedia.setShareMedia(image);
        circleMedia.setTargetUrl(formatUrl(targetUrl));
        return circleMedia;
    }


    public static SinaShareContent getSinaShareContent(String title, String text, UMImage image, String targetUrl) {
        SinaShareContent sinaShareContent = new SinaShareContent();
        sinaShareContent.setTitle(title);
        sinaShareContent.setShareContent(text);
        sinaShareContent.setShareMedia(image);
        sinaShareContent.setTargetUrl(formatUrl(targetUrl));
        return sinaShareContent;
    }

    public static SmsShareContent getSmsShareContent(String title, String text, UMImage image, String targetUrl) {
        SmsShareContent smsShareContent = new SmsShareContent();
        smsShareContent.setShareContent(title + "\n"
                + text + "\n" + formatUrl(targetUrl));
        smsShareContent.setShareImage(image);
        return smsShareContent;
    }

    public static String formatUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            if (!url.startsWith("http"))
                url = "http://" + url;
        } else
            url = "";
        return url;
    }


    /**
     * 复制到剪贴板
     *
     * @param content
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static boolean copy(Context context, String key, String content) {
        // Any exception, including a null context or a null clipboard service, is printed and
        // turned into a false result.
        try {
            //得到剪贴板管理器
            ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            // The key is used only as the clip label, after formatUrl, so a null key gives an
            // empty label; content is the copied text.
            ClipData cliptData = ClipData.newPlainText(formatUrl(key), content);
            cmb.setPrimaryClip(cliptData);
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * 添加分享平台
     *
     * @param activity         要求 activity is not null
     * @param controller       要求 controller is not null
     * @param QQ_APP_ID        要求 qqAppId is not null
     * @param QQ_APP_KEY       要求 qqAppKey is not null
     * @param WX_APP_ID        要求 wxAppId is not null
     * @param WX_SECRET_KEY_ID 要求 wxAppKey is not null
     */
    public static void initPlatforms(Activity activity, UMSocialService controller, String QQ_APP_ID, String QQ_APP_KEY, String WX_APP_ID, String WX_SECRET_KEY_ID) {
        // 添加微博
        controller.getConfig().setSsoHandler(new SinaSsoHandler());
        // 添加qq
        controller.getConfig().setSsoHandler(new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY));
        controller.getConfig().setSsoHandler(new UMQQSsoHandler(activity, WX_APP_ID, WX_SECRET_KEY_ID));
        // 添加QQ支持
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
        // A handler only counts once addToSocialSDK is called on it; the QQ and QZone handlers
        // both take the QQ id and key.
        qqSsoHandler.addToSocialSDK();
        // 添加QQ空间支持
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(activity, QQ_APP_ID, QQ_APP_KEY);
        qZoneSsoHandler.addToSocialSDK();
        // 添加微信支持
        new UMWXHandler(activity, WX_APP_ID, WX_SECRET_KEY_ID).addToSocialSDK();
        // 添加微信朋友圈支持
        UMWXHandler wxHandler = new UMWXHandler(activity, WX_APP_ID, WX_SECRET_KEY_ID);
        // Two WeChat handlers are registered with the same id and key; this one differs only by
        // setToCircle(true), which is what separates the Moments entry from the chat entry.
        wxHandler.setToCircle(true);
        wxHandler.addToSocialSDK();

        // 添加新浪微博
        SinaSsoHandler ssoHandler = new SinaSsoHandler(activity);
        ssoHandler.addToSocialSDK();

        // 短信
        SmsHandler smsHandler = new SmsHandler();
        // The SMS handler takes no credentials.
        smsHandler.addToSocialSDK();

        // 开启SIM检测
        controller.getConfig().enableSIMCheck(true);
        // 添加短信
        controller.getConfig().setShareSms(true);
    }

    /**
     * 授权登录  （QQ 微信 新浪）
     *
     * @param activity
     * @param target
     * @param callback
     */
    public static void doOAuthLogin(final Activity activity, final SHARE_MEDIA target, final ICallBack<MShareUtil.OAuthResultEntity, SocializeException> callback) {
        // Fetched once here and captured by the callbacks below, so deleteAuth and verifyOauth use
        // the same service object.
        final UMSocialService socialService = UMServiceFactory.getUMSocialService(DESCRIPTOR);
        // 初始化平台
        initPlatforms(activity, socialService, getQQId(activity), getQQKey(activity), getWxId(activity), getWxKey(activity));
        // 解除授权---》 授权
        deleteAuth(socialService, activity, target, new MShareUtil.ICallBack() {
            // Login always goes on to verifyOauth, whether removing the old authorization
            // succeeded or failed.
            @Override
            public void onFail(Object o) {
                //验证授权
                verifyAfterFailure((String) o);
            }

            // This ICallBack is a raw type, so its arguments arrive as Object; the String casts
            // hold because deleteAuth only reports String messages.
            @Override
            public void onSuccess(Object o) {
                //验证授权
                verifyAfterSuccess((String) o);
            }

            public void verifyAfterSuccess(String res) {

                // The deletion message res is not used beyond this point.
                verifyOauth(socialService, activity, target, callback);
            }

            public void verifyAfterFailure(String res) {
                verifyOauth(socialService, activity, target, callback);
            }
        });
    }

    /**
     * 注销登录
     *
     * @param activity
     * @param target
     * @param callback
     */
    public static void doQAuthLogOut(Activity activity, SHARE_MEDIA target, MShareUtil.ICallBack<String, String> callback) {
        // Logout is deleteAuth alone, after registering platforms; the caller gets deleteAuth's
        // String message on success or failure.
        UMSocialService controller = UMServiceFactory.getUMSocialService(DESCRIPTOR);
        //初始化平台
        initPlatforms(activity, controller, getQQId(activity), getQQKey(activity), getWxId(activity), getWxKey(activity));
        //删除授权
        deleteAuth(controller, activity, target, callback);
    }


    /**
     * 解除授权
     *
     * @param controller 友盟社会化
     * @param activity
     * @param target
     * @param callback
     */
    private static void deleteAuth(UMSocialService controller, Activity activity, final SHARE_MEDIA target, final ICallBack<String, String> callback) {
        //判断是否授权过
        boolean isAuthenticated = OauthHelper.isAuthenticatedAndTokenNotExpired(activity, target);
        // The stored token is checked first; with none, or an expired one, no server call is made
        // and onSuccess fires at once, inside this call.
        if (isAuthenticated) {
            //解除授权
            controller.deleteOauth(activity, target, new SocializeListeners.SocializeClientListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onComplete(int status, SocializeEntity entity) {
                    // Only status 200 counts as success; any other status, such as 500, goes to
                    // onFail with the code written into the message.
                    if (status == 200) {
                        String res = "StatusCode:" + status + " 解除" + target.name() + "授权成功";
                        Log.d(TAG, res);
                        callback.onSuccess(res);
                    } else {
                        String res = "StatusCode:" + status + " 解除" + target.name() + "授权失败";
                        Log.d(TAG, res);
                        callback.onFail(res);
                    }
                }
            });
        } else {
            // Having no authorization is treated as already logged out, so the caller sees
            // success.
            String res = "尚未授权过, 解除" + target.name() + "授权成功";
            Log.d(TAG, res);
            callback.onSuccess(res);
        }
    }


    /**
     * 授权登录
     *
     * @param activity
     * @param target
     * @param callback
     */
    private static void verifyOauth(final UMSocialService controller, final Activity activity, final SHARE_MEDIA target, final ICallBack<OAuthResultEntity, SocializeException> callback) {
        // Four outcomes: onError and onCancel go straight to onFail, onComplete with a bundle
        // chains into getUserInfo, and onComplete without one fails.
        controller.doOauthVerify(activity, target, new SocializeListeners.UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SocializeException e, SHARE_MEDIA platform) {
                callback.onFail(e);
            }

            @Override
            public void onComplete(Bundle bundle, final SHARE_MEDIA _platform) {
                // With a null callback a completed authorization does nothing, not even the user
                // lookup.
                if (callback != null) {
                    // Created before the lookup and filled in by the nested callback, which is the
                    // only place it is delivered.
                    final OAuthResultEntity result = new OAuthResultEntity();
                    // With a null bundle there is no result, and the caller is told of the failure.
                    if (bundle != null) {
                        // Token and expiry are read as strings from these bundle keys; a missing
                        // key leaves the field null.
                        result.accessToken = bundle.getString("access_token");
                        result.expiresIn = bundle.getString("expires_in");
                        //获取授权信息
                        getUserInfo(activity, SHARE_MEDIA.QQ.equals(_platform) ? LOGIN_TYPE_QQ : LOGIN_TYPE_WEIBO, new ICallBack<SnsAccount, SocializeException>() {
                            // The lookup was asked for LOGIN_TYPE_QQ when the platform is QQ and
                            // LOGIN_TYPE_WEIBO for every other platform, so it searches for a qq
                            // or a sina account.
                            @Override
                            public void onFail(SocializeException object) {
                                reportFetchError(object);
                            }

                            @Override
                            public void onSuccess(SnsAccount object) {
                                applyAccount(object);
                            }

                            public void applyAccount(SnsAccount snsAccount) {
                                // When getUserInfo found no matching account it passes null, and
                                // the caller gets onFail.
                                if (snsAccount != null) {
                                    // The user fields are set only here; platform comes from the
                                    // authorization callback, not from the account.
                                    result.uId = snsAccount.getUsid();
                                    result.userName = snsAccount.getUserName();
                                    result.platform = _platform;
                                    result.avatarUrl = snsAccount.getAccountIconUrl();
                                    // QQ sets isMALE when the gender ordinal is 0 and Sina when it
                                    // is 1; other platforms leave it false.
                                    if (SHARE_MEDIA.QQ.equals(_platform))
                                        result.isMALE = snsAccount.getGender().ordinal() == 0 ? true : false;
                                    if (SHARE_MEDIA.SINA.equals(_platform))
                                        result.isMALE = snsAccount.getGender().ordinal() == 1 ? true : false;
                                    // 不记录访问令牌
                                    Log.d(TAG, "授权成功 UserInfo: uId=" + result.uId + ", platform=" + result.platform);
                                    callback.onSuccess(result);
                                } else {
                                    callback.onFail(new SocializeException(-1, "友盟只支持 QQ/WX/SINA 登录授权"));
                                }
                            }

                            // Lookup errors are passed on to the caller unchanged.
                            public void reportFetchError(SocializeException socializeException) {
                                callback.onFail(socializeException);
                            }

                        });
                    } else {
                        Log.e(TAG, "授权失败,返回信息为空!");
                        callback.onFail(new SocializeException(-1, "授权失败,返回信息为空!"));
                    }
                }
            }

            // Cancelling is logged and reaches the caller as onFail.
            @Override
            public void onCancel(SHARE_MEDIA platform) {
                // A null platform is logged with an empty name instead of throwing.
                String res = "取消授权:" + (platform == null ? "" : platform.name());
                Log.e(TAG, res);
                callback.onFail(new SocializeException(-1, res));
            }
        });
    }


    /**
     * 获取用户信息
     *
     * @param context
     * @param type
     * @param callback
     */
    public static void getUserInfo(Context context, final int type, final ICallBack<SnsAccount, SocializeException> callback) {
        // 获取相关授权信息
        UMSocialService mController = UMServiceFactory.getUMSocialService(DESCRIPTOR);
        // The request does not use type; it fetches all linked accounts and the filter below
        // applies type.
        mController.getUserInfo(context, new SocializeListeners.FetchUserListener() {
            @Override
            public void onStart() {

            }

            // status is not checked; the accounts are read whatever its value.
            @Override
            public void onComplete(int status, SocializeUser user) {
                // With a null callback the lookup result is dropped.
                if (callback != null) {
                    SnsAccount result = null;
                    // Platform names are matched by substring and each later match overwrites the
                    // earlier one, so the last matching account wins; type LOGIN_TYPE_WEIBO with
                    // accounts qq then sina picks sina.
                    if (user.mAccounts != null) {
                        for (SnsAccount account : user.mAccounts) {
                            if (account.getPlatform().contains("qq") && type == LOGIN_TYPE_QQ) {
                                result = account;
                            } else if (account.getPlatform().contains("wx") && type == LOGIN_TYPE_WEIXIN) {
                                result = account;
                            } else if (account.getPlatform().contains("sina") && type == LOGIN_TYPE_WEIBO) {
                                result = account;
                            }
                        }
                    }
                    // No match is only logged; it still goes out through onSuccess with null, so
                    // callers must check for null, as applyAccount does.
                    if (result == null) {
                        Log.e(TAG, "友盟只支持 QQ/WX/SINA 登录授权");
                    }
                    callback.onSuccess(result);
                }
            }
        });

    }


    /**
     * 读取meta数据
     *
     * @param activity
     * @param key
     * @return
     */
    public static String getAppMetaData(Activity activity, String key) {
        String res = null;
        try {
            // Reads the application's manifest meta-data; any failure, such as a missing package
            // or a null metaData bundle, is printed and leaves res null.
            ApplicationInfo appInfo = activity.getApplication().getPackageManager().getApplicationInfo(activity.getApplication().getPackageName(), PackageManager.GET_META_DATA);
            // getString returns null for an absent key.
            res = appInfo.metaData.getString(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * 授权返回信息
     */
    public static class OAuthResultEntity {
        /**
         * Filled in two steps: accessToken and expiresIn from the authorization bundle, the rest
         * from the account lookup; callers receive it only after both succeed.
         */
        public String uId;
        public String accessToken;
        public String expiresIn;
        public String userName;
        public SHARE_MEDIA platform;
        public String avatarUrl;
        /**
         * Defaults to false and stays so for platforms other than QQ and Sina.
         */
        public boolean isMALE;

        @Override
        public String toString() {
            return "OAuthResultEntity{" +
                    ", uId='" + uId + '\'' +
                    ", accessToken='" + accessToken + '\'' +
                    ", expiresIn='" + expiresIn + '\'' +
                    ", userName='" + userName + '\'' +
                    ", platform='" + platform + '\'' +
                    ", avatarUrl='" + avatarUrl + '\'' +
                    ", isMALE=" + isMALE +
                    '}';
        }
    }

    /**
     * 上层回调
     *
     * @param <T> 数据
     * @param <E> 异常
     */
    public interface ICallBack<T, E> {
        /**
         * 成功
         *
         * @param t result
         */
        void onSuccess(T t);

        /**
         * 失败
         *
         * @param e 错误信息
         */
        void onFail(E e);
    }
}
