/* Stand-in for the Umeng social SDK's UMSocialService (not served by any registry): keeps the
 * share contents set on it and "posts" a share by recording it (getLastPostedShare()). There is no
 * sign-in service: doOauthVerify answers onError, getUserInfo answers an empty user, deleteOauth
 * succeeds (there is nothing to remove). Listeners are called at once, on the caller's thread. */
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.SocializeUser;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.SimpleShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class UMSocialService {

    /** Status of a successful operation. */
    public static final int STATUS_OK = 200;
    /** Status of a share that could not be posted (platform not allowed or nothing to share). */
    public static final int STATUS_NOT_POSTED = 400;
    /** Error code of a sign-in that cannot be done (no sign-in service). */
    public static final int STATUS_NO_AUTH_SERVICE = 503;

    private static final List<SocializeEntity> POSTED = new ArrayList<SocializeEntity>();

    private final String descriptor;
    private final Map<SHARE_MEDIA, SimpleShareContent> platformContents =
            new EnumMap<SHARE_MEDIA, SimpleShareContent>(SHARE_MEDIA.class);
    private SimpleShareContent defaultContent;

    UMSocialService(String descriptor) {
        this.descriptor = descriptor;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    /**
     * Sets what to share. Content meant for one platform (e.g. QQShareContent) replaces the
     * earlier content for that platform; a plain SimpleShareContent is used for platforms that
     * have none of their own.
     */
    public synchronized void setShareMedia(SimpleShareContent content) {
        if (content == null) {
            return;
        }
        if (content.getTargetPlatform() == null) {
            defaultContent = content;
        } else {
            platformContents.put(content.getTargetPlatform(), content);
        }
    }

    /** The content a share to the platform would post, or null. */
    public synchronized SimpleShareContent getShareContent(SHARE_MEDIA platform) {
        SimpleShareContent content = platformContents.get(platform);
        return content != null ? content : defaultContent;
    }

    /**
     * Unlike the Umeng SDK, which sends the content to the platform's service and reports back
     * later, this stub sends nothing: it only adds the share to POSTED and calls the listener at
     * once on the caller's thread.
     */
    public void postShare(Context context, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
        }
        SimpleShareContent content = getShareContent(platform);
        SocializeEntity entity = new SocializeEntity(descriptor, platform, content);
        int status;
        if (content == null || !getConfig().isPlatformAllowed(platform)) {
            status = STATUS_NOT_POSTED;
        } else {
            synchronized (POSTED) {
                POSTED.add(entity);
            }
            status = STATUS_OK;
        }
        if (listener != null) {
            listener.onComplete(platform, status, entity);
        }
    }

    /**
     * The SDK runs a real sign-in for the platform here; this stub never calls onComplete or
     * onCancel.
     */
    public void doOauthVerify(Context context, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        listener.onError(new SocializeException(STATUS_NO_AUTH_SERVICE,
                "no sign-in service for " + platform), platform);
    }

    /**
     * The SDK asks its server for the accounts linked to the user; this stub makes no request.
     */
    public void getUserInfo(Context context, SocializeListeners.FetchUserListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        // Nobody is signed in, so no account is linked.
        listener.onComplete(STATUS_OK, new SocializeUser());
    }

    public void deleteOauth(Context context, SHARE_MEDIA platform, SocializeListeners.SocializeClientListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        // No platform is ever signed in here, so there is nothing to remove.
        listener.onComplete(STATUS_OK, new SocializeEntity(descriptor, platform, null));
    }

    /** The last share posted, or null. */
    public static SocializeEntity getLastPostedShare() {
        synchronized (POSTED) {
            return POSTED.isEmpty() ? null : POSTED.get(POSTED.size() - 1);
        }
    }

}
