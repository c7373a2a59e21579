/*
 * Wraps the greenrobot default bus in one app-wide instance, so register, unregister and post all
 * reach that single shared bus; subscribers receive events only while registered.
 */
package com.selnerix.android.eventbus;

/**
 * 应用内事件总线: 订阅者以方法名 onEvent / onEventMainThread 接收事件,
 * 由 greenrobot EventBus 完成分发
 */
public class EventBus {
    private static final EventBus defaultInstance = new EventBus();
    private final de.greenrobot.event.EventBus bus = de.greenrobot.event.EventBus.getDefault();

    public static EventBus getDefault() {
        return defaultInstance;
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
