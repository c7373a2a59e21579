/*
 * Event-bus entity whose only behavior is handing its Bundle to the EventBusEntity constructor.
 */
package com.selnerix.android.ui.mysearch;

import android.os.Bundle;

import com.selnerix.android.eventbus.EventBusEntity;

public class DateModel extends EventBusEntity {
    public DateModel(Bundle data)  {
        super(data);
    }
}
