/*
 * Tests registration on the register tab. openForm accepts the user agreement and returns the
 * form, whose tips text must be SX plus six digits. The first test requests an SMS code and has
 * Sms.deliverLast deliver it, so the app fills the code itself. It then submits with a referrer
 * phone and checks the stored user, the automatic login and the main screen. The second test walks
 * through several refusals on one form, and the third destroys the screen mid-request and still
 * waits for registration and login to finish.
 */
package com.selnerix.android.ui.login;

import static com.selnerix.android.ui.login.LoginTest.openLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.backend.Store;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.MainActivity;
import com.selnerix.android.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class RegisterTest extends AppTest {

    /** The register tab after accepting the agreement. */
    private static LoginAndRegisterActivity openForm() {
        LoginAndRegisterActivity a = openLoginScreen();
        TextView agreement = (TextView) a.findViewById(R.id.agreement_text);
        // The agreement must begin with its heading before it is accepted, so a different text
        // shown there fails the test.
        assertTrue(agreement.getText().toString().startsWith("用户注册协议"));
        a.findViewById(R.id.agreement_btn).performClick();
        // Accepting swaps the agreement layout for the register layout; the form's fields are only
        // usable after this.
        waitFor("the register form", () -> a.findViewById(R.id.register_layout).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.agreement_layout).getVisibility());
        // matches() needs the whole string to fit, so the tips text must be exactly SX and six
        // digits, e.g. SX123456.
        assertTrue(text(a, R.id.tips_tv).matches("SX\\d{6}"));
        return a;
    }

    @Test
    public void registerWithTheSmsCodeThenTheAppIsLoggedInAndTheMainScreenShowsTheUser() {
        LoginAndRegisterActivity a = openForm();
        String phone = newPhone(), referrer = newPhone();
        View getCode = a.findViewById(R.id.register_get_code_tv);
        type(a, R.id.register_input_phone_et, phone);
        assertTrue(getCode.isEnabled());
        getCode.performClick();
        // Idling the main looper runs posted work, so the get-code button already shows its resend
        // countdown text and is disabled.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(a, R.id.register_get_code_tv).endsWith("s后可重发"));
        assertFalse(getCode.isEnabled());
        // The code is not typed; the app must fill it from the delivered SMS.
        String code = Sms.deliverLast(backend(), phone);
        waitFor("the code from the SMS", () -> code.equals(text(a, R.id.register_input_code_et)));
        type(a, R.id.register_input_pwd_et, PASSWORD);
        type(a, R.id.register_confirm_input_pwd_et, PASSWORD);
        // The stored user must keep this referrer phone exactly as typed.
        type(a, R.id.register_input_recommend_phone_et, referrer);
        a.findViewById(R.id.register_submit_btn).performClick();
        waitFor("the login screen to close", a::isFinishing);

        Store.User user = backend().store().userByPhone(phone);
        assertEquals(StringUtils.getMD5(PASSWORD), user.password);
        assertEquals(referrer, user.referrer);
        assertTrue(LoginHelper.isLogin());
        assertEquals(user.id, LoginHelper.getLoginUid());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TextView name = (TextView) main.findViewById(R.id.user_name);
        waitFor("the user on the main screen", () -> phone.equals(name.getText().toString()));
    }

    @Test
    public void aTakenPhoneAWrongCodeDifferentPasswordsOrAnEmptyFieldRegisterNobody() {
        String taken = newPhone();
        // A phone that already has a user must be refused at the get-code step, before any SMS is
        // sent.
        backend().store().addUser(taken, StringUtils.getMD5(PASSWORD), null);
        LoginAndRegisterActivity a = openForm();
        type(a, R.id.register_input_phone_et, taken);
        a.findViewById(R.id.register_get_code_tv).performClick();
        waitForToast("该手机号已注册");

        String phone = newPhone();
        type(a, R.id.register_input_phone_et, phone);
        a.findViewById(R.id.register_get_code_tv).performClick();
        waitForToast("验证码发送成功");
        String code = backend().store().smsCode(phone, "register");
        // The wrong code is always different from the real one: 0000, or 1111 when the real code
        // is 0000, so the check never passes by chance.
        type(a, R.id.register_input_code_et, "0000".equals(code) ? "1111" : "0000");
        type(a, R.id.register_input_pwd_et, PASSWORD);
        type(a, R.id.register_confirm_input_pwd_et, PASSWORD);
        type(a, R.id.register_input_recommend_phone_et, newPhone());
        a.findViewById(R.id.register_submit_btn).performClick();
        waitForToast("验证码错误");

        // With the right code restored, only the mismatched confirmation remains. Its message is
        // read at once with toast() rather than waited for, as the test expects it without a
        // server reply.
        type(a, R.id.register_input_code_et, code);
        type(a, R.id.register_confirm_input_pwd_et, "other123");
        a.findViewById(R.id.register_submit_btn).performClick();
        assertEquals("密码输入不一致", toast());

        type(a, R.id.register_confirm_input_pwd_et, PASSWORD);
        // An empty referrer is refused the same way, so the referrer field is required.
        type(a, R.id.register_input_recommend_phone_et, "");
        a.findViewById(R.id.register_submit_btn).performClick();
        assertEquals("请输入推荐人手机号码", toast());

        // After these refusals no user exists for the new phone, nobody is logged in, and the
        // screen is still open.
        assertNull(backend().store().userByPhone(phone));
        assertFalse(LoginHelper.isLogin());
        assertFalse(a.isFinishing());
    }

    @Test
    public void leavingTheScreenWhileRegisteringStillRegistersAndLogsIn() {
        startedNormally();
        ActivityController<LoginAndRegisterActivity> screen = Robolectric.buildActivity(LoginAndRegisterActivity.class).setup();
        LoginAndRegisterActivity a = screen.get();
        // This test builds the controller itself so it can destroy it later, so it skips openForm
        // and waits only for the agreement button.
        waitFor("the register tab", () -> a.findViewById(R.id.agreement_btn) != null);
        a.findViewById(R.id.agreement_btn).performClick();
        waitFor("the register form", () -> a.findViewById(R.id.register_layout).getVisibility() == View.VISIBLE);
        String phone = newPhone();
        type(a, R.id.register_input_phone_et, phone);
        a.findViewById(R.id.register_get_code_tv).performClick();
        waitForToast("验证码发送成功");
        // The code is typed straight from the store's "register" record instead of delivered by
        // SMS.
        type(a, R.id.register_input_code_et, backend().store().smsCode(phone, "register"));
        type(a, R.id.register_input_pwd_et, PASSWORD);
        type(a, R.id.register_confirm_input_pwd_et, PASSWORD);
        type(a, R.id.register_input_recommend_phone_et, newPhone());
        a.findViewById(R.id.register_submit_btn).performClick();
        // The screen is destroyed right after submit, before the reply can be handled.
        screen.pause().stop().destroy();
        // userByPhone is checked for null first because the user may not exist yet. The uid
        // comparison then ties the automatic login to that new user.
        waitFor("the automatic login", () -> backend().store().userByPhone(phone) != null
                && LoginHelper.getLoginUid() == backend().store().userByPhone(phone).id);
    }
}
