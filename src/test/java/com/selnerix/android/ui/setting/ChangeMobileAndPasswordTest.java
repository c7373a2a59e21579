/*
 * Drives the settings screens for changing the mobile number and the password against the test
 * backend, as a freshly registered and logged-in user. The mobile change is two steps: a code sent
 * to the old number together with the password, then a code sent to the new number. Codes reach
 * the screen by Sms.deliverLast feeding the backend's last SMS in as an incoming message. Checks
 * cover both local validation (the toast appears at once) and server replies (waited for), and end
 * by comparing the app's login state with the backend store.
 */
package com.selnerix.android.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.selnerix.android.R;
import com.selnerix.android.api.MiJobClient;
import com.selnerix.android.model.login.UserInfoEntity;
import com.selnerix.android.model.setting.ChangePasswordResponseModel;
import com.selnerix.android.testutil.AppTest;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.login.Sms;
import com.selnerix.android.util.StringUtils;

import org.junit.Test;
import org.robolectric.Robolectric;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class ChangeMobileAndPasswordTest extends AppTest {

    @Test
    public void changeTheMobileWithCodesToTheOldAndTheNewNumber() {
        UserInfoEntity me = loginNewUser();
        String oldTel = me.getUserMobile(), newTel = newPhone();
        startedNormally();
        SettingModifyMobileActivity a = Robolectric.buildActivity(SettingModifyMobileActivity.class).setup().get();
        // The old number is masked as the first 3 digits, four stars and the digits from index 7.
        // For example, 13800001234 shows as 138****1234.
        assertEquals(oldTel.substring(0, 3) + "****" + oldTel.substring(7), text(a, R.id.mOldTelET));

        a.findViewById(R.id.mBtnNext).performClick();
        // Checked on the device before anything is sent, so the toast is read without waiting.
        assertEquals("请输入旧密码", toast());
        a.findViewById(R.id.mGetJiaoyanTV).performClick();
        // Delivers the code the backend sent to the old number. The screen must fill the code
        // field from the incoming SMS.
        String code = Sms.deliverLast(backend(), oldTel);
        waitFor("the code from the SMS", () -> code.equals(text(a, R.id.mJiaoyanET)));
        waitForToast("发送短信成功");
        type(a, R.id.mOldPwd, "wrong123");
        a.findViewById(R.id.mBtnNext).performClick();
        // The wrong password is rejected by the server, and step 1 stays visible.
        waitForToast("密码错误");
        assertEquals(View.VISIBLE, a.findViewById(R.id.step1).getVisibility());
        type(a, R.id.mOldPwd, PASSWORD);
        a.findViewById(R.id.mBtnNext).performClick();
        waitFor("step 2", () -> a.findViewById(R.id.step2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.step1).getVisibility());

        type(a, R.id.mNewTelET, newTel);
        a.findViewById(R.id.mGetJiaoyan2TV).performClick();
        String newCode = Sms.deliverLast(backend(), newTel);
        waitFor("the new number's code", () -> newCode.equals(text(a, R.id.mJiaoyan2ET)));
        a.findViewById(R.id.mBtnSubmit).performClick();
        waitFor("the screen to close", a::isFinishing);
        // The app now reports the new number under the same user id. The store maps the new number
        // to that user and the old number to nobody.
        assertEquals(newTel, LoginHelper.getUserPhoneNumber());
        assertEquals(me.getUserId(), LoginHelper.getLoginUid());
        assertEquals(me.getUserId(), backend().store().userByPhone(newTel).id);
        assertNull(backend().store().userByPhone(oldTel));
    }

    @Test
    public void changeThePasswordWhichTheServerChecksAgainstTheOldOne() {
        UserInfoEntity me = loginNewUser();
        startedNormally();
        SettingModifyPwdActivity a = Robolectric.buildActivity(SettingModifyPwdActivity.class).setup().get();
        type(a, R.id.mOldPwdET, PASSWORD);
        type(a, R.id.mNewPwd1ET, "newpass1");
        type(a, R.id.mNewPwd2ET, "newpass2");
        a.findViewById(R.id.mBtnSubmit).performClick();
        // The mismatch is caught locally, so the toast is there straight after the click.
        assertEquals("两次输入的新密码不一致", toast());

        // The new passwords now match, so the request reaches the server, which rejects the old
        // password. The screen stays open.
        type(a, R.id.mOldPwdET, "wrong123");
        type(a, R.id.mNewPwd2ET, "newpass1");
        a.findViewById(R.id.mBtnSubmit).performClick();
        waitForToast("旧密码错误");
        assertFalse(a.isFinishing());

        type(a, R.id.mOldPwdET, PASSWORD);
        a.findViewById(R.id.mBtnSubmit).performClick();
        waitForToast("修改成功");
        assertTrue(a.isFinishing());
        // The store keeps the MD5 hex the app sent, so it must equal the MD5 of the new password.
        assertEquals(StringUtils.getMD5("newpass1"), backend().store().user(me.getUserId()).password);
    }

    @Test
    public void theOldAndTheNewPasswordTravelInTheBodyNotInTheAddress() {
        UserInfoEntity me = loginNewUser();
        final String[] address = new String[1];
        // Calls the Retrofit service directly instead of through a screen. Either callback records
        // the request URL, so the check works whether the call succeeds or fails.
        MiJobClient.getServiceClient("http://" + backend().hostSetting() + "api/").changePassword(me.getUserId(),
                StringUtils.getMD5(PASSWORD), StringUtils.getMD5("newpass1"), StringUtils.getMD5("newpass1"),
                new Callback<ChangePasswordResponseModel>() {
                    @Override
                    public void success(ChangePasswordResponseModel reply, Response response) {
                        address[0] = response.getUrl();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        address[0] = error.getUrl();
                    }
                });
        waitFor("the reply", () -> address[0] != null);
        // The URL is the assertion message, so a failure shows what was sent.
        assertFalse(address[0], address[0].contains("op=") || address[0].contains("np="));
        // The change still took effect, so the values must have reached the server in the body.
        assertEquals(StringUtils.getMD5("newpass1"), backend().store().user(me.getUserId()).password);
    }
}
