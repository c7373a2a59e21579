/* Stand-in for the Umeng social SDK's SinaShareContent (not served by any registry): share content meant
 * for SHARE_MEDIA.SINA. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SinaShareContent extends BaseShareContent {

    public SinaShareContent() {
        super(SHARE_MEDIA.SINA);
    }
}
