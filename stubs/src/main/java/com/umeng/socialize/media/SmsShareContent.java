/* Stand-in for the Umeng social SDK's SmsShareContent (not served by any registry): share
 * content meant for SHARE_MEDIA.SMS (text and an optional image). */
package com.umeng.socialize.media;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SmsShareContent extends SimpleShareContent {

    public SmsShareContent() {
        super(SHARE_MEDIA.SMS);
    }
}
