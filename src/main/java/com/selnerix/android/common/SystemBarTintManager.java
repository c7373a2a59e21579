/*
 * Adds nothing to the systembartint library's manager; the activity goes straight to its
 * constructor.
 */
package com.selnerix.android.common;

import android.app.Activity;

/**
 * 系统状态栏着色, 由 systembartint 库完成
 */
public class SystemBarTintManager extends com.readystatesoftware.systembartint.SystemBarTintManager {
    public SystemBarTintManager(Activity activity) {
        super(activity);
    }
}
