/*
 * Tests the login tab of LoginAndRegisterActivity and the login API call it makes. openLoginScreen
 * builds the screen after startedNormally and waits for both tabs' buttons; it is shared with the
 * register and password tests. The tests cover tab titles, and a successful login that closes the
 * screen and lets MainActivity show the user's name and VIP badge. They also cover a wrong
 * password that keeps the screen open, a request whose URL carries no password, and a login that
 * completes after the screen is destroyed.
 */
package com.selnerix.android.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.MiJobClient;
import com.selnerix.android.backend.Store;
import com.selnerix.android.model.login.LoginResponseModel;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.MainActivity;
import com.selnerix.android.util.StringUtils;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LoginTest extends AppTest {

    /**
     * Package-private so RegisterTest and GetPasswordTest can import it statically. Waiting for
     * both start_login and agreement_btn ensures both tab pages exist before any click.
     */
    static LoginAndRegisterActivity openLoginScreen() {
        startedNormally();
        LoginAndRegisterActivity a = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup().get();
        waitFor("the two tabs", () -> a.findViewById(R.id.start_login) != null && a.findViewById(R.id.agreement_btn) != null);
        return a;
    }

    @Test
    public void theTitleFollowsTheSelectedTab() {
        LoginAndRegisterActivity a = openLoginScreen();
        SmartTabLayout tabs = (SmartTabLayout) a.findViewById(R.id.login_viewpagertab);
        TextView title = (TextView) a.findViewById(R.id.title_tv);
        // Index 1 is the register tab. The title must follow its text on click and go back to the
        // login text when index 0 is clicked.
        assertEquals("注册", ((TextView) tabs.getTabAt(1)).getText().toString());
        tabs.getTabAt(1).performClick();
        assertEquals("注册", title.getText().toString());
        tabs.getTabAt(0).performClick();
        assertEquals("登录", title.getText().toString());
    }

    @Test
    public void logInThenTheMainScreenShowsTheNameAndTheVipBadge() {
        String phone = newPhone();
        Store.User user = backend().store().addUser(phone, StringUtils.getMD5(PASSWORD), null);
        // The test relies on these changes to the returned User reaching the backend's replies,
        // since the main screen must later show this name and a visible VIP badge.
        user.name = "王小明";
        user.vip = "超级用户";
        LoginAndRegisterActivity a = openLoginScreen();
        type(a, R.id.login_account, phone);
        type(a, R.id.login_password, PASSWORD);
        a.findViewById(R.id.start_login).performClick();
        waitFor("the login screen to close", a::isFinishing);
        assertTrue(LoginHelper.isLogin());
        assertEquals(user.id, LoginHelper.getLoginUid());
        assertEquals(phone, LoginHelper.getUserPhoneNumber());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = (TextView) main.findViewById(R.id.user_name);
        waitFor("the user's name", () -> "王小明".equals(name.getText().toString()));
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_vip_tv).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.login_tv).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStaysLoggedOut() {
        String phone = newPhone();
        backend().store().addUser(phone, StringUtils.getMD5(PASSWORD), null);
        LoginAndRegisterActivity a = openLoginScreen();
        type(a, R.id.login_account, phone);
        // With only the account filled the login button stays disabled; typing a password is what
        // enables it.
        assertFalse(a.findViewById(R.id.start_login).isEnabled());
        type(a, R.id.login_password, "wrong123");
        assertTrue(a.findViewById(R.id.start_login).isEnabled());
        a.findViewById(R.id.start_login).performClick();
        // The toast carries the server's message for a wrong password. The screen stays open and
        // no login state is saved.
        waitForToast("用户名或密码错误");
        assertFalse(a.isFinishing());
        assertFalse(LoginHelper.isLogin());
    }

    @Test
    public void theLoginCallSendsThePasswordInTheBodyNotInTheAddress() {
        String phone = newPhone();
        backend().store().addUser(phone, StringUtils.getMD5(PASSWORD), null);
        // Single-element arrays let the anonymous callback store results that the waitFor lambda
        // can read, since both may only capture effectively final locals.
        final String[] address = new String[1];
        final int[] code = new int[1];
        // The client is called directly, with a base URL built from the backend's hostSetting, so
        // the response URL can be inspected.
        MiJobClient.getServiceClient("http://" + backend().hostSetting() + "api/").login(phone,
                StringUtils.getMD5(PASSWORD), new Callback<LoginResponseModel>() {
                    @Override
                    public void success(LoginResponseModel reply, Response response) {
                        code[0] = reply.code;
                        address[0] = response.getUrl();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure only the address is set, so the wait still ends and code
                        // stays 0, which fails the 200 check.
                        address[0] = error.getUrl();
                    }
                });
        waitFor("the login reply", () -> address[0] != null);
        // The URL must not contain a pwd query parameter; the password has to travel in the
        // request body.
        assertFalse(address[0], address[0].contains("pwd="));
        assertEquals(200, code[0]);
    }

    @Test
    public void leavingTheScreenWhileTheLoginRunsStillLogsIn() {
        String phone = newPhone();
        Store.User user = backend().store().addUser(phone, StringUtils.getMD5(PASSWORD), null);
        startedNormally();
        ActivityController<LoginAndRegisterActivity> screen = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup();
        LoginAndRegisterActivity a = screen.get();
        waitFor("the login tab", () -> a.findViewById(R.id.start_login) != null);
        type(a, R.id.login_account, phone);
        type(a, R.id.login_password, PASSWORD);
        a.findViewById(R.id.start_login).performClick();
        // Destroying the screen right after the click checks that the login result is saved with
        // no activity left to receive it.
        screen.pause().stop().destroy();
        // getLoginUid only equals the new user's id once the reply has been stored.
        waitFor("the login reply", () -> LoginHelper.getLoginUid() == user.id);
    }
}
