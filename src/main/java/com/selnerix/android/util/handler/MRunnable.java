/*
 * Base class for Runnable tasks that carry an MResponseListener, so that run() implementations can
 * pass their result to process.
 */
package com.selnerix.android.util.handler;

public abstract class MRunnable implements Runnable {
    protected MResponseListener mResponseListener;

    /**
     * Being private, it forces subclasses to use the constructor that takes a listener.
     */
    @SuppressWarnings("unused")
    private MRunnable(){}

    public MRunnable(MResponseListener responseListener) {
        mResponseListener = responseListener;
    }
}
