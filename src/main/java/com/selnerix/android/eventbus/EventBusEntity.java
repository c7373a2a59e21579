/*
 * An event carrying one public, reassignable Bundle; the constructor accepts null.
 */
package com.selnerix.android.eventbus;

import android.os.Bundle;

/**
 * 携带 Bundle 数据的事件
 */
public class EventBusEntity {
    public Bundle data;

    public EventBusEntity(Bundle data) {
        this.data = data;
    }
}
