/*
 * Holds one app-wide SharedPreferences file opened by name; getInstance returns null until
 * initWith has run, and each later initWith replaces the instance.
 */
package com.selnerix.android.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 的封装, 在 Application 中以文件名初始化
 */
public class SharedPreferenceUtils {
    private static SharedPreferenceUtils instance;
    private final SharedPreferences preferences;

    private SharedPreferenceUtils(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static void initWith(Context context, String name) {
        // Keeping the application context means a passed activity is not retained.
        instance = new SharedPreferenceUtils(context.getApplicationContext(), name);
    }

    public static SharedPreferenceUtils getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        // commit writes to disk synchronously on the calling thread before returning.
        preferences.edit().putBoolean(key, value).commit();
    }
}
