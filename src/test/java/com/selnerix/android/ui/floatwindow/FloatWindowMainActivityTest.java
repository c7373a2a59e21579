/*
 * Drives the floating-window menu. Each grid item closes the menu and starts its screen from the
 * application as a new task, and a logged-out user's items send them to MainActivity. Picking the
 * resume item marks a float-window start, so that back from that screen returns to MainActivity
 * and clears the mark. The tests also check the gear button and that only taps outside the panel
 * close the menu.
 */
package com.selnerix.android.ui.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import com.selnerix.android.R;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.MainActivity;
import com.selnerix.android.ui.jobrecommend.JobRecommendActivity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.mysearch.MysearchHomeActivity;
import com.selnerix.android.ui.resume.MyResumeActivity;
import com.selnerix.android.util.DeviceUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FloatWindowMainActivityTest extends AppTest {
    private FloatWindowMainActivity menu;

    @Before
    public void openMenu() {
        startedNormally();
        menu = Robolectric.buildActivity(FloatWindowMainActivity.class).setup().get();
    }

    /** Taps the menu item at the position; the screen it opened (through the application). */
    private Intent pick(int position) {
        GridView grid = (GridView) menu.findViewById(R.id.fw_main_menu_gridview);
        // Passes the item's own row view, position and id, as a real tap on the grid would.
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        assertTrue(menu.isFinishing());
        // The screen is started through the application, not the menu, so it is read from the
        // application's queue and must carry FLAG_ACTIVITY_NEW_TASK.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        return next;
    }

    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void loggedInTheItemsOpenTheirScreensAndBackFromOneReturnsToTheMainScreen() {
        loginNewUser();
        assertEquals(MainActivity.class.getName(), screen(pick(0)));
        Intent recommend = pick(1);
        assertEquals(JobRecommendActivity.class.getName(), screen(recommend));
        assertTrue(recommend.getBooleanExtra("key_is_recommending", false));
        assertEquals(MysearchHomeActivity.class.getName(), screen(pick(2)));
        Intent resumes = pick(3);
        assertEquals(MyResumeActivity.class.getName(), screen(resumes));
        // Picking the resume item leaves the property at "true", the mark of a float-window start.
        assertEquals("true", MJApplication.getApplication().getProperty("isComeFromFloatWindow"));

        MyResumeActivity opened = Robolectric.buildActivity(MyResumeActivity.class, resumes).setup().get();
        // The back key must finish the resume screen, open MainActivity and reset the property to
        // "false".
        pressBack(opened);
        assertTrue(opened.isFinishing());
        assertEquals(MainActivity.class.getName(), screen(shadowOf(opened).getNextStartedActivity()));
        assertEquals("false", MJApplication.getApplication().getProperty("isComeFromFloatWindow"));
    }

    @Test
    public void loggedOutTheUserItemsOpenTheMainScreen() {
        // Items 1 to 3 need a user; position 0 opens MainActivity anyway, so it is left out.
        LoginHelper.logout();
        for (int position = 1; position <= 3; position++) {
            assertEquals(MainActivity.class.getName(), screen(pick(position)));
        }
    }

    @Test
    public void theGearOpensTheSettings() {
        menu.findViewById(R.id.fw_main_menu_setting).performClick();
        assertEquals(FloatWindowSettingsActivity.class.getName(), screen(shadowOf(menu).getNextStartedActivity()));
    }

    private void tap(float x, float y) {
        long t = SystemClock.uptimeMillis();
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A down and an up at the same point, 50 ms apart.
        menu.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapOnThePanelKeepsTheMenuAndATapOutsideClosesIt() {
        // The screen's centre lies on the menu panel, while the point (2, 2) near the top-left
        // corner lies outside it.
        tap(DeviceUtils.getScreenWidth() / 2f, DeviceUtils.getScreenHeight() / 2f);
        assertFalse(menu.isFinishing());
        tap(2, 2);
        assertTrue(menu.isFinishing());
    }
}
