/*
 * Screen for resetting a forgotten password by phone: the user enters a number, requests an SMS
 * code, then submits the code with a new password typed twice. Edits to the number field enable
 * the code button only while UIHelper.isLoginMobileNumberValid accepts the number. Each code
 * request starts a 60-second MyCountDownTimer that keeps the button disabled and shows the seconds
 * left. The code field can also be filled from an SmsEvent received through EventBus between
 * onViewCreated and onDestroy. Submitting runs local length checks, sends MD5 hashes of both
 * passwords, and leaves via back() after a confirmed success.
 */
package com.selnerix.android.ui.login;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.eventbus.Event.SmsEvent;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.login.ForgotPasswordRequestModel;
import com.selnerix.android.model.login.ForgotPasswordResponseModel;
import com.selnerix.android.model.register.RegisterSmsRequestModel;
import com.selnerix.android.model.register.RegisterSmsResponseModel;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.widget.dialog.AlertDialog;

public class GetPasswordFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    private EditText input_phone_number, input_code, input_new_pwd, confirm_pwd;
    /**
     * Recreated on each submit and dismissed only in that request's onFinish.
     */
    private ProgressDialog mSubmitProgressDialog;
    private TextView get_phone_code;
    private Button mBtnSubmit;
    /**
     * Created once in onViewCreated and reused for every code request; cancelled in onDestroy so
     * no further ticks run.
     */
    private MyCountDownTimer mTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the views are looked up later through finder in
        // onViewCreated.
        return inflater.inflate(R.layout.get_user_password_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        input_phone_number = (EditText) finder.find(R.id.input_phone_number);
        input_code = (EditText) finder.find(R.id.input_code);
        input_new_pwd = (EditText) finder.find(R.id.input_new_pwd);
        confirm_pwd = (EditText) finder.find(R.id.confirm_pwd);
        get_phone_code = (TextView) finder.find(R.id.get_phone_code);
        mBtnSubmit = (Button) finder.find(R.id.mBtnSubmit);

        mBtnSubmit.setOnClickListener(this);
        get_phone_code.setOnClickListener(this);
        input_phone_number.addTextChangedListener(this);


        // Starts disabled until afterTextChanged sees a valid number.
        setRegisterCodeTextViewForEnabled(false);
        // 60000 ms in total with 1000 ms ticks, so the label counts down in whole seconds: for
        // example, 59998 ms left shows 59s, and onFinish then offers a resend.
        mTimer = new MyCountDownTimer(60 * 1000, 1 * 1000);
        EventBus.getDefault().register(this);
    }

    /**
     * EventBus calls this for each SmsEvent while the fragment is registered. A null or empty
     * message is ignored; any other message replaces what is in the code field.
     */
    public void onEvent(SmsEvent event) {
        if (!StringUtils.isNullOrEmpty(event.getMsg())) {
            System.out.println("-------------+++++++++++");
            input_code.setText(event.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering before teardown leaves the bus with no reference to this fragment;
        // cancelling the timer stops ticks that would update get_phone_code.
        EventBus.getDefault().unregister(this);
        mTimer.cancel();
        super.onDestroy();
    }

    /**
     * 获取短信验证码
     */
    private void getRegisterCode() {
        // The countdown starts on every click, even when the number field is empty and no request
        // is sent. Its first tick disables the button, which blocks repeat requests for 60
        // seconds.
        mTimer.start();
        String mobile = input_phone_number.getText().toString();
        if (!TextUtils.isEmpty(mobile)) {
            RegisterSmsRequestModel mRegisterSmsRequestModel = new RegisterSmsRequestModel();
            mRegisterSmsRequestModel.mob = mobile;
            mRegisterSmsRequestModel.typ = "forget";
            MiJobApi.getRegisterCode(mRegisterSmsRequestModel, new HttpResponseHandler<RegisterSmsResponseModel>() {
                @Override
                protected void onSuccess(RegisterSmsResponseModel responseBody) {
                    // Only code 200 shows the success toast; any other code in a successful
                    // response shows nothing.
                    if (200 == responseBody.code) {
                        MToastUtil.show("验证码发送成功");
                    }
                }

                @Override
                protected void onFail(int errorCode, String errorMessage) {
                    MToastUtil.show("验证码发送失败");
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    /**
     * Checks run in this order: phone not empty, password not empty, then length limits. The
     * verification code is not checked for emptiness, and the two passwords are not compared for
     * equality.
     */
    private void checkSubmit() {
        String phone = input_phone_number.getText().toString();
        String code = input_code.getText().toString();
        String pwd = input_new_pwd.getText().toString();
        String pwd_more = confirm_pwd.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            MToastUtil.show(R.string.msg_login_phone_number_null);
        } else if (TextUtils.isEmpty(pwd)) {
            MToastUtil.show(R.string.msg_login_pwd_null);
        } else {
            // Each length check overwrites tip, so the last failing rule wins: pwd "123" with a
            // 13-character confirmation gives the confirmation-too-long message, not the
            // password-too-short one.
            String tip = null;
            if (pwd.length() > 12)
                tip = "登录密码不得大于12位";
            if (pwd.length() < 6)
                tip = "登录密码不得小于6位";
            if (pwd_more.length() > 12)
                tip = "确认密码不得大于12位";
            if (pwd_more.length() < 6)
                tip = "确认密码不得小于6位";
            if (!TextUtils.isEmpty(tip)) {
                MToastUtil.show(tip);
            } else {
                submit(phone, pwd, pwd_more, code);
            }
        }
    }

    /**
     * Shows a progress dialog, then sends phone, code and MD5 hashes of both passwords; the plain
     * passwords are never put in the request.
     */
    private void submit(String phone, String pwd, String pwd_more, String code) {
        mSubmitProgressDialog = MyResumeUIHelper.createProgressDialog(getActivity(),
                getString(R.string.login_tips));
        mSubmitProgressDialog.show();
        final ForgotPasswordRequestModel requestModel = new ForgotPasswordRequestModel();
        requestModel.auth_code = code;
        requestModel.pass = StringUtils.getMD5(pwd);
        requestModel.passAgain = StringUtils.getMD5(pwd_more);
        requestModel.mob = phone;
        MiJobApi.forgotPassword(requestModel, new HttpResponseHandler<ForgotPasswordResponseModel>() {
            @Override
            protected void onSuccess(ForgotPasswordResponseModel responseBody) {
                // The activity check keeps the alert from being built once the fragment has no
                // activity. A success code with no activity, or a code that is neither
                // SUCCESS_CODE nor COMMON_FAIL_CODE, produces no message.
                if (responseBody.code == HttpResponseHandler.SUCCESS_CODE && getActivity() != null) {
                    new AlertDialog(getActivity()).builder().setTitle("提示")
                            .setMsg("密码修改成功！")
                            .setNegativeButton("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Confirming the alert leaves this screen through back().
                                    back();
                                }
                            }).show();
                } else if (responseBody.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                    MToastUtil.show("密码修改失败！" + responseBody.message);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                MToastUtil.show(errorMessage);
            }

            @Override
            protected void onFinish() {
                // The dialog is closed only here, not in onSuccess or onFail.
                if (mSubmitProgressDialog != null) {
                    mSubmitProgressDialog.dismiss();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_phone_code:
                getRegisterCode();
                break;
            case R.id.mBtnSubmit:
                checkSubmit();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the number field rather than s because this watcher is attached only to that
        // field. Every edit re-evaluates the number, so deleting a digit disables the code button
        // again.
        String phone = input_phone_number.getText().toString();
        if (!UIHelper.isLoginMobileNumberValid(phone)) {
            setRegisterCodeTextViewForEnabled(false);
        } else {
            setRegisterCodeTextViewForEnabled(true);
        }
    }

    /**
     * 动态设置获取验证码的TextView的字号、颜色及是否可点击
     */
    private void setRegisterCodeTextViewForEnabled(boolean enabled) {
        // Enabled means 18 sp, pink and clickable; disabled means 16 sp, grey and not clickable.
        // The look always matches whether the button can be clicked.
        if (enabled) {
            get_phone_code.setTextSize(18);
            get_phone_code.setTextColor(Color.parseColor("#f7527c"));
            get_phone_code.setEnabled(true);
        } else {
            get_phone_code.setTextSize(16);
            get_phone_code.setTextColor(Color.parseColor("#cccccc"));
            get_phone_code.setEnabled(false);
        }
    }

    /**
     * Description:倒计时内部类
     */
    class MyCountDownTimer extends CountDownTimer {

        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Integer division truncates, so 4500 ms left shows "4s后可重发". Disabling again on every
         * tick overrides any enable from afterTextChanged during the countdown.
         */
        @Override
        public void onTick(long millisUntilFinished) {
            get_phone_code.setText(millisUntilFinished / 1000 + "s后可重发");
            setRegisterCodeTextViewForEnabled(false);
        }

        @Override
        public void onFinish() {
            // After the full 60 seconds the label switches to a resend prompt and the button
            // becomes clickable again.
            get_phone_code.setText("重发验证码");
            setRegisterCodeTextViewForEnabled(true);
        }
    }
}
