/* Stand-in for the Umeng social SDK's SocializeConfig (not served by any registry): the one
 * shared configuration: registered SSO handlers (one per platform), the platform list and the
 * SMS/SIM flags. */
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class SocializeConfig {

    private static final SocializeConfig INSTANCE = new SocializeConfig();

    private final Map<SHARE_MEDIA, UMSsoHandler> ssoHandlers = new EnumMap<SHARE_MEDIA, UMSsoHandler>(SHARE_MEDIA.class);
    private final List<SHARE_MEDIA> platforms = new ArrayList<SHARE_MEDIA>();
    private boolean simCheck;
    private boolean shareSms;

    private SocializeConfig() {
    }

    public static SocializeConfig getSocializeConfig() {
        return INSTANCE;
    }

    /** The registered handler whose request code is requestCode, or null. */
    public synchronized UMSsoHandler getSsoHandler(int requestCode) {
        for (UMSsoHandler handler : ssoHandlers.values()) {
            if (handler.getRequestCode() == requestCode) {
                return handler;
            }
        }
        return null;
    }

    /** Registers the handler for its platform, replacing any earlier one for that platform. */
    public synchronized void setSsoHandler(UMSsoHandler handler) {
        if (handler != null) {
            ssoHandlers.put(handler.getPlatform(), handler);
        }
    }

    public synchronized void enableSIMCheck(boolean enable) {
        simCheck = enable;
    }

    public synchronized void setShareSms(boolean share) {
        shareSms = share;
    }

    /** Limits sharing to these platforms; an empty call allows every platform again. */
    public synchronized void setPlatforms(SHARE_MEDIA... media) {
        platforms.clear();
        if (media != null) {
            platforms.addAll(Arrays.asList(media));
        }
    }

    /** True when sharing to the platform is allowed by the platform list. */
    public synchronized boolean isPlatformAllowed(SHARE_MEDIA platform) {
        return platforms.isEmpty() || platforms.contains(platform);
    }

}
