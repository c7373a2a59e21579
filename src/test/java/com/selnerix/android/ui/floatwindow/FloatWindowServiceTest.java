package com.selnerix.android.ui.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.MainActivity;
import com.selnerix.android.ui.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Field;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FloatWindowServiceTest extends AppTest {

    /**
     * FloatWindowManager keeps the first WindowManager it was given for the life of the process;
     * Robolectric makes a new application (and window manager) for every test, so forget the old one.
     */
    @Before
    public void forgetTheLastTestsWindowManager() throws ReflectiveOperationException {
        Field wm = FloatWindowManager.class.getDeclaredField("mWindowManager");
        wm.setAccessible(true);
        wm.set(null, null);
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the splash screen until it has opened the main screen and is finishing; the service it started, or null. */
    private static Intent startApp(String isOpenFloatWindow) {
        MJApplication.getApplication().setProperty("isNeedToShowWelcomePage", "true");
        MJApplication.getApplication().setProperty("isOpenFloatWindow", isOpenFloatWindow);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent[] main = new Intent[1];
        waitFor("the main screen", () -> (main[0] = shadowOf(splash).getNextStartedActivity()) != null);
        assertEquals(MainActivity.class.getName(), main[0].getComponent().getClassName());
        waitFor("the splash screen to finish", splash::isFinishing);
        return shadowOf(app()).getNextStartedService();
    }

    private static List<View> windows() {
        WindowManager wm = (WindowManager) app().getSystemService(Context.WINDOW_SERVICE);
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void theAppStartsTheBubbleUnlessItIsTurnedOff() {
        assertNull(startApp("false"));
        Intent service = startApp("true");
        assertEquals(FloatWindowService.class.getName(), service.getComponent().getClassName());
    }

    @Test
    public void theBubbleShowsTheUnreadCountMovesWithTheFingerAndATapOpensItsMenu() {
        int uid = loginNewUser().getUserId();
        for (boolean read : new boolean[]{false, false, true}) {
            Map<String, Object> pushed = new LinkedHashMap<>();
            pushed.put("uid", uid);
            pushed.put("jid", 1);
            pushed.put("read", read);
            backend().store().insert("my_job", pushed);
        }
        FloatWindowManager.createFloatWindow();
        ServiceController<FloatWindowService> service = Robolectric
                .buildService(FloatWindowService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        assertTrue(FloatWindowManager.isFloatWindowShowing());
        View bubble = windows().get(windows().size() - 1);
        assertTrue(bubble instanceof FloatWindowShortcutView);
        TextView count = (TextView) bubble.findViewById(R.id.msg_count);
        waitFor("the unread count", () -> count.getVisibility() == View.VISIBLE);
        assertEquals(" 2", count.getText().toString());

        touch(bubble, MotionEvent.ACTION_DOWN, 10, 10);
        touch(bubble, MotionEvent.ACTION_MOVE, 110, 210);
        touch(bubble, MotionEvent.ACTION_UP, 110, 210);
        assertEquals(100, ((WindowManager.LayoutParams) bubble.getLayoutParams()).x);
        assertNull(shadowOf(app()).getNextStartedActivity());

        touch(bubble, MotionEvent.ACTION_DOWN, 20, 20);
        touch(bubble, MotionEvent.ACTION_UP, 21, 21);
        Intent menu = shadowOf(app()).getNextStartedActivity();
        assertEquals(FloatWindowMainActivity.class.getName(), menu.getComponent().getClassName());
        assertTrue((menu.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        service.destroy();
        assertFalse(FloatWindowManager.isFloatWindowShowing());
        assertFalse(windows().contains(bubble));
    }
}
