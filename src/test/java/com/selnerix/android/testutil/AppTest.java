package com.selnerix.android.testutil;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.backend.Backend;
import com.selnerix.android.model.login.LoginRequestModel;
import com.selnerix.android.model.login.LoginResponseModel;
import com.selnerix.android.model.login.UserInfoEntity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.StringUtils;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Random;
import java.util.function.BooleanSupplier;

/**
 * Base of the app's Robolectric tests: one backend stand-in for the test JVM, which the app reaches
 * through the "selnerix.host" setting, and helpers that let the main looper run until the app's
 * replies have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    public static final String PASSWORD = "secret12";
    private static Backend backend;
    private static final Random random = new Random();

    @BeforeClass
    public static synchronized void startBackend() {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("selnerix.host", backend.hostSetting());
        }
    }

    protected static Backend backend() {
        return backend;
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** A mobile number that the register form accepts and that no other test uses. */
    public static String newPhone() {
        return "138" + String.format("%08d", random.nextInt(100000000));
    }

    /** A new user with PASSWORD, stored on the backend and logged in through the app's login call. */
    public static UserInfoEntity loginNewUser() {
        String phone = newPhone();
        backend.store().addUser(phone, StringUtils.getMD5(PASSWORD), null);
        return login(phone, PASSWORD);
    }

    public static UserInfoEntity login(String phone, String password) {
        LoginRequestModel model = new LoginRequestModel();
        model.uid = phone;
        model.pwd = StringUtils.getMD5(password);
        final LoginResponseModel[] reply = new LoginResponseModel[1];
        MiJobApi.login(model, new HttpResponseHandler<LoginResponseModel>() {
            @Override
            protected void onSuccess(LoginResponseModel obj) {
                reply[0] = obj;
            }

            @Override
            protected void onFail(int error_no, String msg) {
                fail("login failed: " + msg);
            }

            @Override
            protected void onFinish() {
            }
        });
        waitFor("login reply", () -> reply[0] != null);
        assertNotNull(reply[0].message, reply[0].data);
        LoginHelper.saveLoginInfo(reply[0].data);
        return reply[0].data;
    }

    /** The flag that the start path sets before any screen's back key reads it. */
    public static void startedNormally() {
        MJApplication.getApplication().setProperty("isComeFromFloatWindow", "false");
    }
}
