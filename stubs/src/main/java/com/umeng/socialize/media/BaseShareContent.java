/* Stand-in for the Umeng social SDK's BaseShareContent (not served by any registry): share
 * content with a title, an image and a link. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public abstract class BaseShareContent extends SimpleShareContent {

    private String title;
    private String targetUrl;

    protected BaseShareContent(SHARE_MEDIA targetPlatform) {
        super(targetPlatform);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** Sets the shared image (the same value as setShareImage). */
    public void setShareMedia(UMImage image) {
        setShareImage(image);
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}
