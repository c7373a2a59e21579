/*
 * Wraps a Bundle as an EventBusEntity by passing it straight to the superclass constructor.
 */
package com.selnerix.android.model.reward;

import android.os.Bundle;

import com.selnerix.android.eventbus.EventBusEntity;

public class CareerModel extends EventBusEntity {
    public CareerModel(Bundle bundle) {
        super(bundle);
    }
}
