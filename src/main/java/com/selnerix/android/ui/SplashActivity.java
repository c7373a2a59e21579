/*
 * Shows the splash layout while a background thread runs an optional hook. The thread waits until
 * at least minDisplayMs has passed since onCreate and then chooses the next screen from stored
 * properties: the welcome pager on first run, otherwise the main activity. It may also create the
 * float window before finishing the splash. Subclasses can override the protected hooks to change
 * the work, the targets or the finishing step.
 */
package com.selnerix.android.ui;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.InstrumentedActivity;

import com.selnerix.android.R;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.ui.floatwindow.FloatWindowManager;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends InstrumentedActivity {

    /**
     * Three seconds, that is 3000 ms: the shortest time the splash stays on screen.
     */
    protected int minDisplayMs = (int) TimeUnit.SECONDS.toMillis(3);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.splash_activity_layout);

        MobclickAgent.updateOnlineConfig(this);

        // The start time is taken on the UI thread before the worker starts, so thread start-up
        // and background work both count toward the minimum.
        final long start = System.currentTimeMillis();

        Runnable runnable = new Runnable() {

            @Override
            public void run() {
                // Cache application instance
                Application app = getApplication();


                doStuffInBackground(app);

                // Stall if necessary
                long elapsed = System.currentTimeMillis() - start;
                // Only the remaining time is slept. For example, if the background work took 1200
                // ms the thread sleeps 1800 ms; if 3000 ms or more have passed, there is no sleep.
                if (elapsed < minDisplayMs) {
                    try {
                        Thread.sleep(minDisplayMs - elapsed);
                    } catch (InterruptedException e) {
                        // An interrupt just ends the wait early, and navigation still goes ahead.
                        Thread.interrupted();
                    }
                }

                // Decide which activity should start
                String isAppFirstRun = MJApplication.getApplication().getProperty("isNeedToShowWelcomePage");
                // WelcomePagerActivity sets this property to "true", so an empty or unset value
                // means the welcome pager has never been opened.
                if (TextUtils.isEmpty(isAppFirstRun)) {
                    // On this path the float-window check below still runs as well.
                    FloatWindowManager.createFloatWindow();
                    startWelcomePageActivity();
                } else {
                    startMainActivity();
                }

                //Create float window
                String isOpenFloatWindow = MJApplication.getApplication().getProperty("isOpenFloatWindow");
                // If the property is unset, the float window is enabled; any stored value other
                // than exactly "true" disables it.
                Boolean isOpenFloatWindowBoolean = TextUtils.isEmpty(isOpenFloatWindow) ? true : isOpenFloatWindow.equals("true");
                if (isOpenFloatWindowBoolean) {
                    FloatWindowManager.createFloatWindow();
                }

                // Finish this activity
                andFinishThisOne();
            }
        };

        // The work runs on a separate thread so that the sleep never blocks the UI thread; the
        // activity start and finish calls are made from this thread.
        Thread t = new Thread(runnable);
        t.start();
    }

    /**
     * Override this method to do stuff when splash activity is running.
     * Note: this is performed in a separate thread.
     *
     * @param app
     */
    protected void doStuffInBackground(Application app) {
        // Default is to do nothing
    }

    protected void startWelcomePageActivity() {
        Intent intent = new Intent(this, WelcomePagerActivity.class);
        startActivity(intent);
    }

    protected void startMainActivity() {
        UIHelper.goMainActivity(this);
    }

    protected void andFinishThisOne() {
        finish();
    }
}
