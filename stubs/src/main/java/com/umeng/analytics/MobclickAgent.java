/* Stand-in for the Umeng analytics SDK's MobclickAgent (not served by any registry): keeps a
 * trivial local record of sessions instead of reporting them anywhere. */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    private static int sessionCount;
    private static int pauseCount;
    private static String currentPage;
    private static int onlineConfigUpdates;

    private MobclickAgent() {
    }

    public static synchronized void onResume(Context context) {
        sessionCount++;
        currentPage = context.getClass().getName();
    }

    public static synchronized void onPause(Context context) {
        pauseCount++;
        if (context.getClass().getName().equals(currentPage)) {
            currentPage = null;
        }
    }

    public static synchronized void updateOnlineConfig(Context context) {
        onlineConfigUpdates++;
    }

    /** Number of onResume calls so far. */
    public static synchronized int getSessionCount() {
        return sessionCount;
    }

    /** Number of onPause calls so far. */
    public static synchronized int getPauseCount() {
        return pauseCount;
    }

    /** Class name of the last resumed context that has not been paused yet, or null. */
    public static synchronized String getCurrentPage() {
        return currentPage;
    }

    public static synchronized int getOnlineConfigUpdateCount() {
        return onlineConfigUpdates;
    }
}
