/*
 * Gives every test class one shared backend, started once per JVM, and points the app at it
 * through system properties before any screen is built. Tests drive the app's screens and MiJobApi
 * calls, then pump the Robolectric main looper with waitFor until the expected reply, screen or
 * toast appears, failing after ten seconds. Endpoints can be swapped for a test with whileAnswers
 * or whileDown, which always restore the original handler. After each test the app's HTTP executor
 * is drained so that no reply leaks into the next test.
 */
package com.selnerix.android.testutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.api.MiJobClient;
import com.selnerix.android.backend.Backend;
import com.selnerix.android.backend.Handler;
import com.selnerix.android.backend.Reply;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.login.LoginRequestModel;
import com.selnerix.android.model.login.LoginResponseModel;
import com.selnerix.android.model.login.UserInfoEntity;
import com.selnerix.android.model.resume.CreateResumeResponseModel;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.StringUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

/**
 * Base of the app's Robolectric tests: one backend stand-in for the test JVM, which the app reaches
 * through the "selnerix.scheme" and "selnerix.host" settings, and helpers that let the main looper
 * run until the app's replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * The plain password every created user gets; the backend stores its MD5 and the login call
     * sends its MD5.
     */
    public static final String PASSWORD = "secret12";
    /**
     * Static, so the single server outlives each test class; it stays null until the first
     * startBackend.
     */
    private static Backend backend;
    private static final Random random = new Random();

    @BeforeClass
    public static synchronized void startBackend() {
        // The null check, together with synchronized, makes later classes reuse the running
        // backend instead of starting a second one and re-pointing the settings.
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("selnerix.scheme", "http://");
            System.setProperty("selnerix.host", backend.hostSetting());
        }
    }

    /**
     * Lets the requests that a test left running deliver their replies inside that test: a reply
     * posted to the main looper after the test ended would run in the next test's set-up, on a
     * screen of an application that is gone.
     */
    @After
    public void letRunningRequestsReply() throws ReflectiveOperationException {
        // Reaches the static client through reflection; a null field means no request was ever
        // made, so there is nothing to wait for.
        Field client = MiJobClient.class.getDeclaredField("sMiJobClientInterface");
        client.setAccessible(true);
        if (client.get(null) == null) return;
        Object handler = Proxy.getInvocationHandler(client.get(null));
        // The proxy's invocation handler is an inner-class object; its this$0 field holds the
        // enclosing object, whose httpExecutor runs the requests.
        Field adapter = handler.getClass().getDeclaredField("this$0");
        adapter.setAccessible(true);
        Field executor = adapter.getType().getDeclaredField("httpExecutor");
        executor.setAccessible(true);
        ThreadPoolExecutor requests = (ThreadPoolExecutor) executor.get(adapter.get(handler));
        // First waits until no request thread is busy, then idles once more so that replies posted
        // just before a thread finished run now.
        waitFor("the running requests' replies", () -> requests.getActiveCount() == 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static Backend backend() {
        return backend;
    }

    /** The stand-in's own handler of an endpoint, to wrap it or to put it back after a test replaced it. */
    @SuppressWarnings("unchecked")
    protected static Handler handlerOf(String script, String action) {
        try {
            Field routes = Backend.class.getDeclaredField("routes");
            routes.setAccessible(true);
            // Routes are keyed as script + "#" + action, e.g. script "user" and action "login"
            // give "user#login"; an unknown pair yields null.
            return ((Map<String, Handler>) routes.get(backend)).get(script + "#" + action);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the steps while the stand-in answers the endpoint with the given handler, then puts its own back. */
    protected static void whileAnswers(String script, String action, Handler answer, Runnable steps) {
        // Captured before the override so the finally block can restore it even when the steps
        // fail.
        Handler own = handlerOf(script, action);
        backend.override(script, action, answer);
        try {
            steps.run();
        } finally {
            backend.override(script, action, own);
        }
    }

    /** Runs the steps while the stand-in answers the endpoint with a server error. */
    protected static void whileDown(String script, String action, Runnable steps) {
        whileAnswers(script, action, req -> Reply.json(500, Reply.answer(500, "down")), steps);
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, not looper time, because replies come from real
        // background threads.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                // A short real sleep between polls lets the request threads make progress and post
                // their replies.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Lets the main looper's clock run on, for the screens' postDelayed work. */
    public static void later(long millis) {
        // Advances the shadow looper's clock and runs every task that falls due within the span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** waitFor, letting the main looper's clock run on, for the screens' delayed posts (back(), the preview). */
    public static void waitLater(String what, BooleanSupplier condition) {
        waitFor(what, () -> {
            // Each poll moves the clock on by 100 ms, so a close delayed by 200 ms runs by the
            // second poll at the latest.
            later(100);
            return condition.getAsBoolean();
        });
    }

    /** Waits until the screen closed itself (BaseFragment.back closes it 200 ms later). */
    public static void waitClosed(Activity screen) {
        waitLater("the screen to close", screen::isFinishing);
    }

    /** Runs a MiJobApi call (given its handler) and waits for its reply; fails when the call fails. */
    public static <T> T await(String what, Consumer<HttpResponseHandler<T>> call) {
        // One-element arrays are used because the anonymous handler may only capture effectively
        // final locals but must still record its result.
        final Object[] reply = new Object[1];
        final String[] failure = new String[1];
        call.accept(new HttpResponseHandler<T>() {
            @Override
            protected void onSuccess(T obj) {
                reply[0] = obj;
            }

            @Override
            protected void onFail(int code, String msg) {
                failure[0] = code + " " + msg;
            }

            @Override
            protected void onFinish() {
            }
        });
        // Done once either callback has fired; a success that hands over null counts as no reply,
        // and the wait then times out.
        waitFor(what, () -> reply[0] != null || failure[0] != null);
        if (failure[0] != null) fail(what + " failed: " + failure[0]);
        @SuppressWarnings("unchecked") T t = (T) reply[0];
        return t;
    }

    /** A mobile number that the register form accepts and that no other test uses. */
    public static String newPhone() {
        // Pads the random number to eight digits, e.g. 4711 gives 13800004711, so every phone is
        // 11 digits and starts with 138.
        return "138" + String.format("%08d", random.nextInt(100000000));
    }

    /** A new user with PASSWORD, stored on the backend and logged in through the app's login call. */
    public static UserInfoEntity loginNewUser() {
        String phone = newPhone();
        // Stores the MD5 of the password, the same hash that login sends, so the app's login call
        // matches it.
        backend.store().addUser(phone, StringUtils.getMD5(PASSWORD), null);
        return login(phone, PASSWORD);
    }

    public static UserInfoEntity login(String phone, String password) {
        LoginRequestModel model = new LoginRequestModel();
        model.uid = phone;
        model.pwd = StringUtils.getMD5(password);
        LoginResponseModel reply = await("login reply", h -> MiJobApi.login(model, h));
        // The reply's message becomes the failure text when the login brought back no user data.
        assertNotNull(reply.message, reply.data);
        // Saves the user as the app's logged-in user, so screens opened afterwards see a session.
        LoginHelper.saveLoginInfo(reply.data);
        return reply.data;
    }

    /** A new resume of the user, made by the app's resumeCreate call; its id. */
    public static int createResume(int uid) {
        CreateResumeResponseModel reply = await("resumeCreate", h -> MiJobApi.createResumeByPhone(uid, h));
        // A reply with any code other than 200 fails, with the server's message as the failure
        // text.
        assertEquals(reply.message, 200, reply.code);
        return reply.data.id;
    }

    /** The flag that the start path sets before any screen's back key reads it. */
    public static void startedNormally() {
        MJApplication.getApplication().setProperty("isComeFromFloatWindow", "false");
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Builds the activity with the given intent and runs it through create, start and resume
        // (setup).
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The screen that the activity started next, once it has started one. */
    public static Intent started(Activity from) {
        final Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent from the poll that found one;
        // Robolectric removes it from the started queue, so a second call returns the start after
        // it.
        waitFor("the next screen", () -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** The fragment class that a CommonActivity intent opens; null for another screen. */
    public static String fragmentOf(Intent intent) {
        // Only intents to CommonActivity carry the fragment class extra; the intent must name an
        // explicit component for getClassName to be reached.
        return CommonActivity.class.getName().equals(intent.getComponent().getClassName())
                ? intent.getStringExtra("KEY_FRAGMENT_CLASS") : null;
    }

    /** The arguments that a CommonActivity intent hands its fragment. */
    public static Bundle argsOf(Intent intent) {
        return intent.getBundleExtra("KEY_FRAGMENT_ARGS");
    }

    /**
     * The back key, in a task that this screen began: Robolectric runs no tasks, and the back key
     * reads the first running task (UIHelper.getBaseActivityName).
     */
    public static void pressBack(Activity screen) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.baseActivity = new ComponentName(screen, screen.getClass());
        // Robolectric has no running tasks, so a single task whose base is this screen is
        // installed before the key arrives.
        shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(List.of(task));
        // Calls onKeyDown directly rather than dispatching the event, so only the screen's own key
        // handling runs.
        screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    public static String text(View root, int id) {
        // The view with the id must be a TextView or a subclass of it; otherwise the cast fails.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    public static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    /** The row view of list item i, as the list's adapter makes it. */
    public static View row(ListView list, int i) {
        // Passing null as the recycled view makes the adapter inflate and bind a fresh row on each
        // call.
        return list.getAdapter().getView(i, null, list);
    }

    /** Drags the list down from its top and lets go, as a user pulls to refresh. */
    public static void pull(PullToRefreshListView ptr) {
        long t = SystemClock.uptimeMillis();
        // The drag starts at y 10 and moves in 30-pixel steps from 40 to 700, which is 23 moves,
        // each timed y ms after the start; it then lifts at 700 after 800 ms.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 40; y <= 700; y += 30) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 50, 700, 0));
        // Gives the refresh's delayed posts 200 ms of looper time to run.
        later(200);
    }

    public static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    public static void waitForToast(String message) {
        // Calling equals on the expected message keeps the check working while no toast has been
        // shown yet.
        waitFor(message, () -> message.equals(toast()));
    }
}
