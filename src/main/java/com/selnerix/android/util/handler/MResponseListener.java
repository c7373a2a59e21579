/*
 * Delivers a result to onResponse on the thread that built the listener. If that thread has a
 * Looper, process posts the result through a weakly-referencing handler bound to that Looper, so
 * onResponse runs later on that thread. If it has no Looper, onResponse runs at once on the
 * calling thread.
 */
package com.selnerix.android.util.handler;

import android.os.Looper;
import android.os.Message;

public abstract class MResponseListener {
    private MHandler mHandler = null;

    public MResponseListener() {
        if (Looper.myLooper() != null && mHandler == null) {
            mHandler = new MHandler(this) {
                @Override
                public void handleMessage(Message msg) {
                    // A collected listener yields null here, and the message is then dropped
                    // without a call.
                    MResponseListener listener = (MResponseListener) get();
                    if (listener != null) {
                        listener.onResponse(msg.obj);
                    }
                }
            };
        }
    }

    protected abstract void onResponse(Object result);

    public void process(Object result) {
        if (mHandler == null) {
            onResponse(result);
        } else {
            Message msg = new Message();
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    }
}
