/* Stand-in for the Umeng social SDK's UMSsoHandler (not served by any registry): the sign-in /
 * share handler of one platform. addToSocialSDK() registers it in the shared SocializeConfig. */
package com.umeng.socialize.sso;

import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

public abstract class UMSsoHandler {

    /** Request codes are this base plus the platform's ordinal. */
    private static final int REQUEST_CODE_BASE = 0x5300;

    private final String appId;
    private final String appKey;

    protected UMSsoHandler(String appId, String appKey) {
        this.appId = appId;
        this.appKey = appKey;
    }

    public abstract SHARE_MEDIA getPlatform();

    /** The request code an SSO activity result for this handler comes back with. */
    public int getRequestCode() {
        return REQUEST_CODE_BASE + getPlatform().ordinal();
    }

    public void addToSocialSDK() {
        SocializeConfig.getSocializeConfig().setSsoHandler(this);
    }

    /**
     * Takes the activity result of an SSO sign-in. This stand-in never starts one, so there is
     * nothing to finish.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }

}
