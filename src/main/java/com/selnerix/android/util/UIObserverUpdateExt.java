/*
 * Callback variant with one untyped Object payload, which implementers must cast themselves.
 */
package com.selnerix.android.util;

/**
 * 带参数的观察者模式
 */
public interface UIObserverUpdateExt {
    void update(Object obj);
}
