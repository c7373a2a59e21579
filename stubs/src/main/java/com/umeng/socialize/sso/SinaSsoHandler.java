/* Stand-in for the Umeng social SDK's SinaSsoHandler (not served by any registry): the Sina
 * Weibo handler. */
package com.umeng.socialize.sso;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaSsoHandler extends UMSsoHandler {

    public SinaSsoHandler() {
        super(null, null);
    }

    public SinaSsoHandler(Activity activity) {
        super(null, null);
    }

    @Override
    public SHARE_MEDIA getPlatform() {
        return SHARE_MEDIA.SINA;
    }
}
