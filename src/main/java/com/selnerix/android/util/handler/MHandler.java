/*
 * Android Handler subclass that holds its target only weakly, so a queued message does not keep
 * that object from being garbage-collected.
 */
package com.selnerix.android.util.handler;

import android.os.Handler;

import java.lang.ref.WeakReference;

/**
 * 使用WeakReference处理一些Handler
 */
public class MHandler extends Handler {

    private WeakReference<Object> mWeakReference;

    public MHandler(Object object) {
        mWeakReference = new WeakReference<>(object);
    }

    /**
     * Returns null once the target has been collected, so callers must check before use.
     */
    public Object get() {
        return mWeakReference.get();
    }
}
