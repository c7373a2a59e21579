package com.sybevel.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

/**
 * 分享微信回调接收Activity
 */
public class WXEntryActivity extends WXCallbackActivity {

}
