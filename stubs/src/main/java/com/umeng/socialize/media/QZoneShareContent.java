/* Stand-in for the Umeng social SDK's QZoneShareContent (not served by any registry): share content meant
 * for SHARE_MEDIA.QZONE. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QZoneShareContent extends BaseShareContent {

    public QZoneShareContent() {
        super(SHARE_MEDIA.QZONE);
    }
}
