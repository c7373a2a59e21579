/* Stand-in for the Umeng social SDK's SimpleShareContent (not served by any registry): text (and
 * an optional image) to share. getTargetPlatform() says which platform it is meant for; null
 * means any platform. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SimpleShareContent {

    private final SHARE_MEDIA targetPlatform;
    private String shareContent;
    private UMImage shareImage;

    public SimpleShareContent() {
        this(null);
    }

    protected SimpleShareContent(SHARE_MEDIA targetPlatform) {
        this.targetPlatform = targetPlatform;
    }

    public SHARE_MEDIA getTargetPlatform() {
        return targetPlatform;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public UMImage getShareImage() {
        return shareImage;
    }

    public void setShareImage(UMImage shareImage) {
        this.shareImage = shareImage;
    }
}
