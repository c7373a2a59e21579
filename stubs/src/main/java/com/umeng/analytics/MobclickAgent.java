/* Stand-in for the Umeng analytics SDK's MobclickAgent (the served 6.x lacks updateOnlineConfig):
 * an analytics service, so it reports nothing anywhere. */
package com.umeng.analytics;

import android.content.Context;

/**
 * Records nothing, unlike Umeng's agent, which reports sessions.
 */
public class MobclickAgent {

    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void updateOnlineConfig(Context context) {
    }
}
