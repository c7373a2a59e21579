/*
 * Implements press-back-twice-to-exit. A first back press shows a toast and arms a two-second
 * window on a main-looper handler. A second press inside that window cancels the pending reset,
 * optionally calls update(), finishes the activity and ends the process.
 */
package com.selnerix.android.util;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Toast;

public class DoubleClickExitHelper {
    boolean isOnKeyBacking;
    Toast mBackToast;
    /**
     * Fires 2000 ms after a first press, so the next press starts over.
     */
    private Runnable onBackTimeRunnable = new Runnable() {
        @Override
        public void run() {
            isOnKeyBacking = false;
            if (mBackToast != null)
                mBackToast.cancel();

        }
    };
    private final Activity mActivity;
    private Handler mHandler;

    public DoubleClickExitHelper(Activity activity) {
        mActivity = activity;

        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * activity中的onKeyDown中调用
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            boolean isExit = false;
            if (isOnKeyBacking) {
                // Drops the pending reset so it cannot fire during exit.
                mHandler.removeCallbacks(onBackTimeRunnable);
                if (mBackToast != null)
                    mBackToast.cancel();

                try {
                    // Activities implementing UIObserverUpdate get update() before finishing.
                    if (mActivity instanceof UIObserverUpdate){
                        ((UIObserverUpdate) mActivity).update();
                    }
                    mActivity.finish();
                    System.exit(0);
                } catch (Exception e) {
                }
                isExit = true;
            } else {
                isOnKeyBacking = true;
                // Created once, then reused on later presses.
                if (mBackToast == null) {
                    mBackToast = Toast.makeText(mActivity,
                            "再按一次返回键退出应用", Toast.LENGTH_SHORT);
                }
                mBackToast.show();
                mHandler.postDelayed(onBackTimeRunnable, 2000);
                isExit = true;
            }
            // Always true for back keys, so the back event is consumed in both branches.
            return isExit;
        }
        return false;
    }
}
