/*
 * Checks the settings screens against the app's saved state. A switch click must update the stored
 * setting and start or stop the matching service. A freshly opened screen must then show what was
 * stored. Entries that need an account show a log-in prompt while logged out, and open their
 * screens once a user is logged in.
 */
package com.selnerix.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.widget.CompoundButton;

import com.selnerix.android.R;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.floatwindow.FloatWindowService;
import com.selnerix.android.ui.login.LoginAndRegisterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.jpush.android.api.JPushInterface;

public class SettingTest extends AppTest {

    /**
     * Builds a new activity each call, so the switches are read from storage again rather than
     * from the old screen.
     */
    private static SettingActivity open() {
        startedNormally();
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void thePushSwitchIsSavedAndStopsAndResumesPush() {
        Application app = RuntimeEnvironment.getApplication();
        CompoundButton push = (CompoundButton) open().findViewById(R.id.push_switch);
        assertTrue(push.isChecked());
        push.performClick();
        // The default passed to getBoolean is the opposite of the expected value, so a missing key
        // also fails.
        assertFalse(app.getSharedPreferences("SELNERIX", Context.MODE_PRIVATE).getBoolean("settings_key_is_push", true));
        // Turning push off must also stop JPush, and turning it back on must resume it.
        assertTrue(JPushInterface.isPushStopped(app));

        push = (CompoundButton) open().findViewById(R.id.push_switch);
        assertFalse(push.isChecked());
        push.performClick();
        assertTrue(app.getSharedPreferences("SELNERIX", Context.MODE_PRIVATE).getBoolean("settings_key_is_push", false));
        assertFalse(JPushInterface.isPushStopped(app));
    }

    @Test
    public void mobileAndPasswordAskALoggedOutUserToLogInAndTheBubbleEntryOpensItsScreen() {
        SettingActivity a = open();
        a.findViewById(R.id.mTelTV).performClick();
        Dialog prompt = ShadowDialog.getLatestDialog();
        // The log-in prompt's positive button must start the log-in screen.
        prompt.findViewById(R.id.btn_pos).performClick();
        assertEquals(LoginAndRegisterActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The bubble entry opens its screen even while logged out.
        a.findViewById(R.id.mQipaoTV).performClick();
        assertEquals(SettingModifyQipaoActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // The same screen is used after logging in, so login state is read at click time rather
        // than when the screen opened.
        loginNewUser();
        a.findViewById(R.id.mPwdTV).performClick();
        assertEquals(SettingModifyPwdActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.mTelTV).performClick();
        assertEquals(SettingModifyMobileActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theBubbleSwitchesAreStoredAndReadBackAndTheBubbleOpensAndCloses() {
        Application app = RuntimeEnvironment.getApplication();
        startedNormally();
        SettingModifyQipaoActivity a = Robolectric.buildActivity(SettingModifyQipaoActivity.class).setup().get();
        CompoundButton bubble = (CompoundButton) a.findViewById(R.id.qipao_switch);
        CompoundButton screen = (CompoundButton) a.findViewById(R.id.screen_switch);
        CompoundButton exit = (CompoundButton) a.findViewById(R.id.exit_switch);
        // Defaults: bubble on, always on screen on, close on exit off.
        assertTrue(bubble.isChecked() && screen.isChecked() && !exit.isChecked());

        // Turning close-on-exit on also turns the bubble off and stops FloatWindowService.
        exit.performClick();
        assertFalse(bubble.isChecked());
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        screen.performClick();
        // The settings are kept as the strings "true" and "false" in the application's properties.
        assertEquals("false", MJApplication.getApplication().getProperty("isOpenFloatWindow"));
        assertEquals("false", MJApplication.getApplication().getProperty("isAlwaysShowFloatWindowOnScreen"));
        assertEquals("true", MJApplication.getApplication().getProperty("isCloseFloatWindowAfterExitApp"));

        // A fresh screen must show the stored values.
        a = Robolectric.buildActivity(SettingModifyQipaoActivity.class).setup().get();
        bubble = (CompoundButton) a.findViewById(R.id.qipao_switch);
        assertFalse(bubble.isChecked());
        assertFalse(((CompoundButton) a.findViewById(R.id.screen_switch)).isChecked());
        assertTrue(((CompoundButton) a.findViewById(R.id.exit_switch)).isChecked());
        // Turning the bubble back on clears close-on-exit and starts the service again.
        bubble.performClick();
        assertFalse(((CompoundButton) a.findViewById(R.id.exit_switch)).isChecked());
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals("true", MJApplication.getApplication().getProperty("isOpenFloatWindow"));
        assertEquals("false", MJApplication.getApplication().getProperty("isCloseFloatWindowAfterExitApp"));
    }
}
