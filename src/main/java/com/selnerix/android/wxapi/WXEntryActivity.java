package com.selnerix.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 微信登录回调Activity
 */
public class WXEntryActivity extends WXCallbackActivity {
}
