/*
 * Checks how the app reacts to JPush broadcasts delivered to the Robolectric application. An
 * opened notification must start MysearchHomeActivity as a new task, while a custom message is
 * only printed to standard output and starts no screen. Each test idles the main looper after
 * delivery so the receiver's work runs before the assertions.
 */
package com.selnerix.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.mysearch.MysearchHomeActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import cn.jpush.android.api.JPushInterface;

public class PushReceiverTest extends AppTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void openingANotificationOpensMySearch() {
        JPushInterface.deliver(app, JPushInterface.ACTION_NOTIFICATION_OPENED, null);
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MysearchHomeActivity.class.getName(), next.getComponent().getClassName());
        // A start from outside an activity needs FLAG_ACTIVITY_NEW_TASK, so the test requires that
        // bit to be set.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void aCustomMessageIsLoggedAndOpensNothing() {
        Bundle extras = new Bundle();
        extras.putString(JPushInterface.EXTRA_MESSAGE, "新职位上线");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        // Standard output is swapped for a UTF-8 buffer so the printed message, Chinese text
        // included, can be searched afterwards; the finally block puts the console back even when
        // delivery throws.
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            JPushInterface.deliver(app, JPushInterface.ACTION_MESSAGE_RECEIVED, extras);
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString(StandardCharsets.UTF_8).contains("新职位上线"));
        // A null here means the message queued no activity start.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
