/* Stand-in for the Umeng social SDK's QQShareContent (not served by any registry): share content meant
 * for SHARE_MEDIA.QQ. */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class QQShareContent extends BaseShareContent {

    public QQShareContent() {
        super(SHARE_MEDIA.QQ);
    }
}
