/* Stand-in for the Umeng social SDK's SHARE_MEDIA (not served by any registry): the share
 * platforms the app uses. */
package com.umeng.socialize.bean;

/**
 * Six values only; Umeng's enum has many more platforms.
 */
public enum SHARE_MEDIA {
    QQ,
    QZONE,
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    SMS
}
