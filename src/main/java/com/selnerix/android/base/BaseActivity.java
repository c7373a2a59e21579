/*
 * Base screen for the app's activities. On create it builds a ViewFinder and a fling detector, and
 * on KitKat and later it tints the status and navigation bars. Resume and pause are reported to
 * the Umeng analytics agent. The back key first notifies every fragment that observes back
 * presses. It then either pops the fragment back stack or finishes, going to the main screen first
 * when the float-window flag is set. The detector's listener turns horizontal flings into doNext
 * or doPre, which defer to next_activity and pre_activity for subclasses to override.
 */
package com.selnerix.android.base;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.github.kevinsawicki.wishlist.ViewFinder;
import com.selnerix.android.common.SystemBarTintManager;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.UIObserverBack;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
    protected ViewFinder finder;
    public GestureDetector detector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here so it is ready for any subclass code that runs after this super call.
        finder = new ViewFinder(this);
        // The detector only acts on events passed to it; its listener routes horizontal flings to
        // doNext and doPre.
        detector = new GestureDetector(this, new MyOnGestureListener(this));

        // Bar tinting needs KitKat (API 19) or newer; older devices keep the default bars.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setNavigationBarTintEnabled(true);
            tintManager.setTintColor(Color.parseColor("#f7527c"));
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume and pause are reported in pairs so the analytics agent can time each visit to
        // this screen.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here (returns true); other keys get the default
        // handling.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            getWindow().getDecorView().clearAnimation();

            // Every attached fragment implementing UIObserverBack gets onBack, whether or not it
            // is on top; null entries fail the instanceof check and are skipped.
            List<Fragment> fragments = getSupportFragmentManager().getFragments();
            if(fragments != null && fragments.size()>0){
                for(Fragment ft:fragments){
                    if(ft instanceof UIObserverBack){
                        ((UIObserverBack) ft).onBack();
                    }
                }
            }
            // With no back-stack entries the activity closes; otherwise only the top fragment
            // transaction is undone.
            if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                String isComeFromFloatWindow = MJApplication.getApplication().getProperty("isComeFromFloatWindow");
                String activityName = UIHelper.getBaseActivityName(this);
                // Example: flag "true" and a base activity other than MainActivity: the flag is
                // reset to "false", MainActivity starts in a new task, then this activity
                // finishes. Resetting first makes the redirect happen once.
                if(isComeFromFloatWindow.equals("true")&&!activityName.equals("com.selnerix.android.ui.MainActivity")){
                    MJApplication.getApplication().setProperty("isComeFromFloatWindow","false");
                    UIHelper.goMainActivityWithNewTask(this);
                }
                finish();


            } else {
                try {
                    // Any exception from the pop is swallowed, and the key still counts as
                    // handled.
                    getSupportFragmentManager().popBackStackImmediate();
                } catch (Exception e) {

                }
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected <V extends Serializable> V getSerializableExtra(String key) {
        // Unchecked cast: the caller's target type decides V, so a wrong type fails with
        // ClassCastException at the caller.
        return (V) getIntent().getSerializableExtra(key);
    }

    protected int getIntExtra(String key) {
        // Yields -1 when the key is absent.
        return getIntent().getIntExtra(key, -1);
    }

    protected String getStringExtra(String key) {
        return getIntent().getStringExtra(key);
    }

    protected String[] getStringArrayExtra(String key) {
        return getIntent().getStringArrayExtra(key);
    }

    public FragmentManager getV4FragmentManager() {
        return getSupportFragmentManager();
    }

    /**
     * The screen after this one for a fling to the left; none unless a subclass names one.
     */
    public boolean next_activity() {
        return false;
    }

    /**
     * The screen before this one for a fling to the right; none unless a subclass names one.
     */
    public boolean pre_activity() {
        return false;
    }

    void doNext() {
        // The boolean result is discarded, so only the override's side effects matter.
        next_activity();
    }

    void doPre() {
        pre_activity();
    }

    /**
     * 
     * @ClassName: MyOnGestureListener
     * @Description:(监听器)
     * 
     */
    static class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

      /**
       * Holding the activity lets this static class call the package-private doNext and doPre.
       */
      final BaseActivity activity;

      MyOnGestureListener(BaseActivity activity) {
        super();
        this.activity = activity;
      }

      @Override
      public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float begX = e1.getRawX(), begY = e1.getRawY();
        float endX = e2.getRawX(), endY = e2.getRawY();
        // More vertical than horizontal flings are ignored. Example: start (100,100), end
        // (20,130): 80 is not less than 30, and 100-20=80 > 50, so doNext runs.
        if (Math.abs(begX - endX) < Math.abs(begY - endY)) {
          return false;
        }
        // Only raw screen distance counts, not velocity; moves of 50 pixels or less do nothing.
        if (begX - endX > 50) {
          activity.doNext();
        }
        if (endX - begX > 50) {
          activity.doPre();
        }
        // The base listener returns false, so the fling is reported as unhandled even after doNext
        // or doPre.
        return super.onFling(e1, e2, velocityX, velocityY);
      }
    }
}
