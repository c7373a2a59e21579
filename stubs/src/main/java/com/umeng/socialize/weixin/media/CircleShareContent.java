/* Stand-in for the Umeng social SDK's CircleShareContent (not served by any registry): share content meant
 * for SHARE_MEDIA.WEIXIN_CIRCLE. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class CircleShareContent extends BaseShareContent {

    public CircleShareContent() {
        super(SHARE_MEDIA.WEIXIN_CIRCLE);
    }
}
