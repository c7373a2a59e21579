/* Stand-in for the Umeng social SDK's OauthHelper (not served by any registry): tells whether a
 * platform holds a valid sign-in. This stand-in has no sign-in service (doOauthVerify never
 * signs in), so no platform is ever authorised. */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class OauthHelper {

    private OauthHelper() {
    }

    public static boolean isAuthenticatedAndTokenNotExpired(Context context, SHARE_MEDIA platform) {
        // Always false here; the SDK checks the platform's stored token.
        return false;
    }
}
