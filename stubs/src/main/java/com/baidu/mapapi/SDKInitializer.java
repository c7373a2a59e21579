/* Stand-in for the Baidu map SDK's SDKInitializer (not served by any registry): records that the
 * map SDK was initialised and with which application context. */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    private SDKInitializer() {
    }

    public static synchronized void initialize(Context context) {
        // Only records the context; Baidu's also loads its map engine.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized boolean isInitialized() {
        return appContext != null;
    }
}
