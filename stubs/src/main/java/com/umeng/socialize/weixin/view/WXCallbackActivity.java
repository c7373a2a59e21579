/* Stand-in for the Umeng social SDK's WXCallbackActivity (not served by any registry): the
 * activity WeChat calls back into. There is no WeChat here, so it has nothing to hand on and
 * finishes at once. */
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK's activity hands WeChat's reply on to the share service; here it only closes.
        finish();
    }
}
