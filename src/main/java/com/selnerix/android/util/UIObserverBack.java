/*
 * Single no-argument callback that implementers run to handle a back action.
 */
package com.selnerix.android.util;

/**
 * 返回键回调接口
 */
public interface UIObserverBack {
    void onBack();
}
