/*
 * Single no-argument callback that implementers run when notified to refresh.
 */
package com.selnerix.android.util;

/**
 * 基于观察者模式的接口
 */
public interface UIObserverUpdate {
    void update();
}
