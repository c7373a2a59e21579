/* Stand-in for the Umeng social SDK's WeiXinShareContent (not served by any registry): share content meant
 * for SHARE_MEDIA.WEIXIN. */
package com.umeng.socialize.weixin.media;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.BaseShareContent;

public class WeiXinShareContent extends BaseShareContent {

    public WeiXinShareContent() {
        super(SHARE_MEDIA.WEIXIN);
    }
}
