package com.selnerix.android.ui.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.CompoundButton;

import com.selnerix.android.R;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.MJApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class FloatWindowSettingsActivityTest extends AppTest {

    private static FloatWindowSettingsActivity open() {
        return Robolectric.buildActivity(FloatWindowSettingsActivity.class).setup().get();
    }

    private static boolean checked(FloatWindowSettingsActivity settings, int id) {
        return ((CompoundButton) settings.findViewById(id)).isChecked();
    }

    @Test
    public void eachSwitchShowsItsOwnSavedSetting() {
        MJApplication.getApplication().setProperty("isAlwaysShowFloatWindowOnScreen", "false");
        MJApplication.getApplication().setProperty("isCloseFloatWindowAfterExitApp", "true");
        FloatWindowSettingsActivity settings = open();
        assertTrue(checked(settings, R.id.uibutton1));
        assertFalse(checked(settings, R.id.uibutton2));
        assertTrue(checked(settings, R.id.uibutton3));
    }

    @Test
    public void turningTheBubbleOffClosesItWithItsMenuAndOnStartsItAgain() {
        Application app = RuntimeEnvironment.getApplication();
        FloatWindowMainActivity menu = Robolectric.buildActivity(FloatWindowMainActivity.class).setup().get();
        FloatWindowSettingsActivity settings = open();
        ((CompoundButton) settings.findViewById(R.id.uibutton1)).setChecked(false);
        waitFor("the menu to close", menu::isFinishing);
        assertTrue(settings.isFinishing());
        assertEquals("false", MJApplication.getApplication().getProperty("isOpenFloatWindow"));
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        settings = open();
        assertFalse(checked(settings, R.id.uibutton1));
        ((CompoundButton) settings.findViewById(R.id.uibutton1)).setChecked(true);
        assertEquals("true", MJApplication.getApplication().getProperty("isOpenFloatWindow"));
        assertEquals(FloatWindowService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
