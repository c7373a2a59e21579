// The host's part: launches SplashActivity as the manifest declares it and follows the app to each
// screen it opens (welcome pages on a first start, the main screen after one), saving a PNG of each.
package com.selnerix.android.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.selnerix.android.R;
import com.selnerix.android.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreens {
    private final File dir = new File(System.getProperty("selnerix.screens", "target/screens"));
    private int count;

    @Test
    public void startTwice() throws Exception {
        dir.mkdirs();
        Activity next = follow(launch(Robolectric.buildActivity(SplashActivity.class).setup().get()));
        if (next.findViewById(R.id.viewpager) != null) {
            ((ViewPager) next.findViewById(R.id.viewpager)).setCurrentItem(2, false);
            idle(300);
            shot(next);
            next.findViewById(R.id.start_experience_btn).performClick();
            next = follow(next);
        }
        System.out.println("a later start:");
        follow(launch(Robolectric.buildActivity(SplashActivity.class).setup().get()));
    }

    private Activity launch(Activity activity) throws IOException {
        shot(activity);
        return activity;
    }

    /** Waits for the screen to open its next one, starts that one and saves its picture. */
    private Activity follow(Activity from) throws Exception {
        Intent intent = null;
        long end = System.currentTimeMillis() + 10000;
        while (intent == null && System.currentTimeMillis() < end) {
            idle(50);
            intent = shadowOf(from).getNextStartedActivity();
        }
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " opened no screen");
        }
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity next = Robolectric.buildActivity(type, intent).setup().get();
        idle(1500);
        shot(next);
        return next;
    }

    private static void idle(long ms) throws InterruptedException {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        } while (System.currentTimeMillis() < end);
    }

    private void shot(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        int height = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().heightPixels;
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(dir, (++count) + "-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(activity.getClass().getSimpleName() + ": " + file);
    }
}
