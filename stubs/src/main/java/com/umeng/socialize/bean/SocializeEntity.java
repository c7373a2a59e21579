/* Stand-in for the Umeng social SDK's SocializeEntity (not served by any registry): what a social
 * operation acted on: the service descriptor and, for a share, the platform and content posted. */
package com.umeng.socialize.bean;

import com.umeng.socialize.media.SimpleShareContent;

public class SocializeEntity {

    private final String descriptor;
    private final SHARE_MEDIA platform;
    private final SimpleShareContent content;

    public SocializeEntity(String descriptor, SHARE_MEDIA platform, SimpleShareContent content) {
        this.descriptor = descriptor;
        this.platform = platform;
        this.content = content;
    }

    public String getDescriptor() {
        return descriptor;
    }

    public SHARE_MEDIA getPlatform() {
        return platform;
    }

    public SimpleShareContent getContent() {
        return content;
    }
}
