/*
 * Collects the string keys under which user profile fields, login state and app flags are stored
 * as properties, the class name of the launch activity, and the integer ids of the main page
 * sections. UIHelper, for one, stores the string "true" under IS_COME_FROM_FLOAT_WINDOW before it
 * opens a page.
 */
package com.selnerix.android.common;

public class Constant {

	/**
	 * Each value is the literal lookup key, so changing a value rather than the constant's name
	 * makes entries written under the old string unreachable.
	 */
	public static final String PROP_KEY_UID = "user.uid";
	public static final String PROP_KEY_USERNAME = "user.username";
	public static final String PROP_KEY_USERNAME_EN = "user.username_en";
	public static final String PROP_KEY_EMAIL = "user.useremail";
	/**
	 * This token key, like islogin further down, has no user. prefix, so it sits outside the group
	 * of profile fields.
	 */
	public static final String PROP_KEY_PRIVATE_TOKEN = "private_token";
	public static final String PROP_KEY_QQ = "user.qq";
	public static final String PROP_KEY_BIRTHDAY = "user.birthday";
	public static final String PROP_KEY_SEX = "user.sex";
	public static final String PROP_KEY_VIP = "user.vip";
	/**是否已经登录*/
	public static final String ROP_KEY_IS_LOGIN = "islogin";

	/**是否第一次运行程序*/
	public static final String IS_APP_FIRST_RUN = "isNeedToShowWelcomePage";
	
	/**保存登录手机号*/
	public static final String ACCOUNT_PHONE_NUMBER = "user.phone.number";
	
	/**保存登录密码*/
	public static final String ACCOUNT_PWD = "user.pwd";
	
	/**程序启动时要启动的Activity名字*/
	public static final String MAIN_ACTIVITY_NAME = "com.selnerix.android.ui.MainActivity";
	public static final String RESUME_SIZE = "resume_size";
	
	
	/**主页面ID 简历*/
	public static final int MAIN_PAGE_ID_RESUME = 0;
	/**主页面ID 岗位*/
	public static final int MAIN_PAGE_ID_HUNT = 1;
	/**主页面ID 搜索*/
	public static final int MAIN_PAGE_ID_SEARCH = 2;
	/**主页面ID 发现*/
	public static final int MAIN_PAGE_ID_POST = 3;
	/**主页面ID 推荐*/
	public static final int MAIN_PAGE_ID_RECOMMEND = 4;
	/**主页面ID 好友*/
	public static final int MAIN_PAGE_ID_FRIEND = 5;
	/**主页面ID 设置*/
	public static final int MAIN_PAGE_ID_SETTING = 6;
	/**主页面ID 更多*/
	public static final int MAIN_PAGE_ID_MORE = 7;
	/**主页面ID debug*/
	public static final int MAIN_PAGE_ID_DEBUG = 8;
	
	/**是否总是显示悬浮框*/
	public static final String IS_ALWAYS_SHOW_FLOAT_WINDOW_ON_SCREEN = "isAlwaysShowFloatWindowOnScreen";
	/**是否从悬浮窗口跳转到上个Activity*/
	public static final String IS_COME_FROM_FLOAT_WINDOW = "isComeFromFloatWindow";
	/**是否开启悬浮窗口*/
	public static final String IS_OPEN_FLOAT_WINDOW = "isOpenFloatWindow";
	/**退出应用后是否关闭悬浮窗口*/
	public static final String IS_CLOSE_FLOAT_WINDOW_AFTER_EXIT_APP = "isCloseFloatWindowAfterExitApp";
}
