/*
 * Tests password recovery from the login screen. The forget-password link starts CommonActivity
 * hosting GetPasswordFragment, and the phone number requests an SMS code, which Sms.deliverLast
 * pushes back into the app. Submitting a new password is then checked against the MD5 hash stored
 * in the backend. The second test destroys the activity right after submitting and still expects
 * the new hash to be stored, so the request must not depend on the screen staying alive.
 */
package com.selnerix.android.ui.login;

import static com.selnerix.android.ui.login.LoginTest.openLoginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class GetPasswordTest extends AppTest {

    @Test
    public void recoverThePasswordBySmsThenOnlyTheNewOneIsStored() {
        String phone = newPhone();
        // The user is stored with the MD5 of PASSWORD, so matching getMD5("newpass1") at the end
        // proves the hash was replaced rather than added.
        backend().store().addUser(phone, StringUtils.getMD5(PASSWORD), null);
        LoginAndRegisterActivity login = openLoginScreen();
        login.findViewById(R.id.forget_password_tv).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        // CommonActivity chooses the fragment it hosts from the KEY_FRAGMENT_CLASS extra, so this
        // extra is how the test knows which screen was requested.
        assertEquals(GetPasswordFragment.class.getName(), next.getStringExtra("KEY_FRAGMENT_CLASS"));

        CommonActivity a = Robolectric.buildActivity(CommonActivity.class, next).setup().get();
        // The form is waited for because the fragment's views may not exist right after setup
        // returns.
        waitFor("the form", () -> a.findViewById(R.id.input_phone_number) != null);
        ((TextView) a.findViewById(R.id.input_phone_number)).setText(phone);
        a.findViewById(R.id.get_phone_code).performClick();
        // The code field is never typed. The test waits for the app to fill it from the broadcast
        // SMS, so incoming-SMS handling is covered too.
        String code = Sms.deliverLast(backend(), phone);
        TextView codeField = (TextView) a.findViewById(R.id.input_code);
        waitFor("the code from the SMS", () -> code.equals(codeField.getText().toString()));
        ((TextView) a.findViewById(R.id.input_new_pwd)).setText("newpass1");
        ((TextView) a.findViewById(R.id.confirm_pwd)).setText("newpass1");
        a.findViewById(R.id.mBtnSubmit).performClick();

        // Requiring btn_neg means an earlier progress dialog that is still the latest one does not
        // end the wait.
        waitFor("the done dialog", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.btn_neg) != null);
        Dialog done = ShadowDialog.getLatestDialog();
        assertEquals("密码修改成功！", ((TextView) done.findViewById(R.id.txt_msg)).getText().toString());
        done.findViewById(R.id.btn_neg).performClick();
        // Time is moved on before isFinishing is checked, as the test expects the screen to close
        // after the dialog is dismissed.
        later(300);
        assertTrue(a.isFinishing());
        assertEquals(StringUtils.getMD5("newpass1"), backend().store().userByPhone(phone).password);
        // Recovering the password must not leave anyone logged in.
        assertFalse(LoginHelper.isLogin());
    }

    @Test
    public void leavingTheScreenWhileTheNewPasswordIsSentStillStoresIt() {
        String phone = newPhone();
        backend().store().addUser(phone, StringUtils.getMD5(PASSWORD), null);
        startedNormally();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CommonActivity.class)
                .putExtra("KEY_FRAGMENT_CLASS", GetPasswordFragment.class.getName());
        ActivityController<CommonActivity> screen = Robolectric.buildActivity(CommonActivity.class, open).setup();
        CommonActivity a = screen.get();
        waitFor("the form", () -> a.findViewById(R.id.input_phone_number) != null);
        ((TextView) a.findViewById(R.id.input_phone_number)).setText(phone);
        a.findViewById(R.id.get_phone_code).performClick();
        // Here the code is read from the store's "forget" record rather than delivered by SMS, so
        // the destroyed screen is the only real difference from the first test.
        waitFor("the code", () -> backend().store().smsCode(phone, "forget") != null);
        ((TextView) a.findViewById(R.id.input_code)).setText(backend().store().smsCode(phone, "forget"));
        ((TextView) a.findViewById(R.id.input_new_pwd)).setText("newpass1");
        ((TextView) a.findViewById(R.id.confirm_pwd)).setText("newpass1");
        a.findViewById(R.id.mBtnSubmit).performClick();
        // The activity is torn down straight after submit, before any reply can have been handled.
        screen.pause().stop().destroy();
        // The latest dialog is taken as the progress dialog shown on submit; its closing marks
        // that the reply has arrived.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("the reply", () -> !progress.isShowing());
        assertEquals(StringUtils.getMD5("newpass1"), backend().store().userByPhone(phone).password);
    }
}
