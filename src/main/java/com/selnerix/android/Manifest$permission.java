package com.selnerix.android;

public final class Manifest$permission {
    /**
     * Full permission name, prefixed with the app package, kept as a string constant.
     */
    public static final java.lang.String JPUSH_MESSAGE = "com.selnerix.android.permission.JPUSH_MESSAGE";
}
