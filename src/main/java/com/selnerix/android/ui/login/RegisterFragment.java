/*
 * Runs phone-number sign-up: an agreement panel comes first, and accepting it requests an install
 * code before the registration form is shown. The form asks for an SMS verification code behind a
 * 60-second resend countdown, checks the input, then sends the registration with MD5-hashed
 * passwords. On success it logs in with the same phone and password and closes the host activity.
 * The EditText fields are shared state read by validation, registration and auto-login, while the
 * code button's enabled state is switched both by the phone watcher and by the countdown timer.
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
import com.selnerix.android.model.jobrecommend.InstallCodeResponseModel;
import com.selnerix.android.model.login.LoginRequestModel;
import com.selnerix.android.model.login.LoginResponseModel;
import com.selnerix.android.model.register.RegisterRequestModel;
import com.selnerix.android.model.register.RegisterResponseModel;
import com.selnerix.android.model.register.RegisterSmsRequestModel;
import com.selnerix.android.model.register.RegisterSmsResponseModel;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;

import java.io.InputStream;

public class RegisterFragment extends BaseFragment implements View.OnClickListener,TextWatcher{
    private View registerLayout;//正在注册布局
    private View agreementLayout;//注册协议布局
    private TextView agreementTv;//注册协议
    private EditText register_input_phone_et;//手机输入
    private EditText register_input_pwd_et;//密码输入
    private EditText register_input_code_et;//验证码输入
    private EditText register_confirm_input_pwd_et;//密码确认输入
    private EditText register_input_recommend_phone_et;//推荐人输入框
    private TextView register_get_code_tv;//注册获取验证码按钮
    private Button register_submit_btn;//注册按钮
    /**
     * Created in initView with a 60 s total and 1 s tick. onDestroy cancels it, so it must exist
     * by then.
     */
    private MyCountDownTimer mTimer;//注册获取验证码
    private TextView tips_tv;//验证码提醒
    /**
     * Kept as a field so the request's onFinish callback can dismiss the same dialog that
     * register() showed.
     */
    private ProgressDialog mRegistProgressDialog;//注册过程提示框
    private ProgressDialog mAutoLoginProgressDialog;//自动登陆过程框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registration here pairs with the unregister in onDestroy, so SMS events are received for
        // the whole fragment lifetime, not only while the view exists.
        super.onCreate(savedInstanceState);
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    //监听EventBus事件
    public void onEvent(SmsEvent event){
        // Only a non-empty message replaces the code field, and the message text is used as the
        // code without further parsing.
        if(!StringUtils.isNullOrEmpty(event.getMsg())){
            System.out.println("-------------+++++++++++");
            register_input_code_et.setText(event.getMsg());
        }
    }

    @Override
    public void onDestroy() {
        //取消注册EventBus
        EventBus.getDefault().unregister(this);
        // Stops pending ticks that would otherwise keep writing to the code button after the
        // fragment is gone.
        mTimer.cancel();
        super.onDestroy();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the view is returned unattached and the fragment machinery
        // attaches it.
        return inflater.inflate(R.layout.register_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        registerLayout = finder.find(R.id.register_layout);
        agreementLayout = finder.find(R.id.agreement_layout);
        agreementTv = (TextView) finder.find(R.id.agreement_text);
        register_input_phone_et = (EditText) finder.find(R.id.register_input_phone_et);
        // The watcher is attached before the auto-fill at the end of initView, so that setText
        // runs afterTextChanged and enables the code button when the detected number is valid.
        register_input_phone_et.addTextChangedListener(this);
        register_input_pwd_et = (EditText) finder.find(R.id.register_input_pwd_et);
        register_input_code_et = (EditText) finder.find(R.id.register_input_code_et);
        register_confirm_input_pwd_et = (EditText) finder.find(R.id.register_confirm_input_pwd_et);
        register_input_recommend_phone_et = (EditText) finder.find(R.id.register_input_recommend_phone_et);
        tips_tv = (TextView) finder.find(R.id.tips_tv);
        register_get_code_tv = (TextView) finder.find(R.id.register_get_code_tv);
        // The button starts disabled and stays so until the phone watcher sees a valid number.
        register_get_code_tv.setOnClickListener(this);
        //获取验证码图片是否启用
        setRegisterCodeTextViewForEnabled(false);
        // The accept button is looked up inside the agreement panel rather than through finder.
        agreementLayout.findViewById(R.id.agreement_btn).setOnClickListener(this);
        finder.find(R.id.register_submit_btn).setOnClickListener(this);
        // Example: the first tick arrives with roughly 59999 ms left, and 59999 / 1000 = 59 gives
        // the label "59s后可重发".
        mTimer = new MyCountDownTimer(60000, 1000);
        //自动获取手机号码
        register_input_phone_et.setText(DeviceUtils.getMobileNumber(getActivity()));
        setAgreementContentFromFiles(agreementTv);
    }

    /**
     * 获取验证码
     */
    private void getRegisterCode() {
        // The countdown starts on every tap, including when the phone field is empty and no
        // request is sent.
        mTimer.start();
        String mobile = register_input_phone_et.getText().toString();
        if (!TextUtils.isEmpty(mobile)) {
            RegisterSmsRequestModel requestModel = new RegisterSmsRequestModel();
            requestModel.mob = mobile;// 手机号码
            requestModel.typ = "register";
            MiJobApi.getRegisterCode(requestModel, new HttpResponseHandler<RegisterSmsResponseModel>() {

                @Override
                protected void onSuccess(RegisterSmsResponseModel responseModel) {
                    // A 200 code gives a success toast and a 400 code shows the server's message.
                    // Any other code shows nothing.
                    if (200 == responseModel.code ) {
                        MToastUtil.show("验证码发送成功");

                    } else if (400 == responseModel.code) {
                        MToastUtil.show(responseModel.message);
                    }

                }

                @Override
                protected void onFail(int errorCode, String errorInfo) {
                    MToastUtil.show("验证码发送失败");//网络请求失败
                }

                @Override
                protected void onFinish() {

                }
            });
        }
    }

    /**
     * 尝试注册
     */
    private void checkRegister() {
            // Only forwards to register(). The input checks are done before this, by isInfoValid
            // in onClick.
            register();
    }

    /**
     * 注册
     */
    private void register() {
        // The dialog is shown before the request and dismissed in onFinish, whatever the outcome.
        mRegistProgressDialog = MyResumeUIHelper.createProgressDialog(getActivity(), "正在注册...");
        mRegistProgressDialog.show();
        RegisterRequestModel requestModel = new RegisterRequestModel();
        requestModel.mob = register_input_phone_et.getText().toString().trim();
        requestModel.auth_code = register_input_code_et.getText().toString().trim();
        // Both passwords are trimmed before hashing, while isPasswordInValid compares the
        // untrimmed text. So "abc123 " and "abc123" fail that match even though they hash the same
        // here.
        requestModel.pass = StringUtils.getMD5(register_input_pwd_et.getText().toString().trim());
        requestModel.repeatpass = StringUtils.getMD5(register_confirm_input_pwd_et.getText().toString().trim());
        // The referrer's phone is sent trimmed. isInfoValid only requires it to be non-empty.
        requestModel.tmob = register_input_recommend_phone_et.getText().toString().trim();
        MiJobApi.register(requestModel, new HttpResponseHandler<RegisterResponseModel>() {

            @Override
            protected void onSuccess(RegisterResponseModel result) {
                if (result != null) {
                    // On SUCCESS_CODE the login request goes out and the success toast shows at
                    // once, before the login result arrives. COMMON_FAIL_CODE shows the server
                    // message, while a null result or any other code is ignored.
                    if (result.code == HttpResponseHandler.SUCCESS_CODE) {
                        //自动登陆
                        AutoLogin();
                        //弹出提示框
                        MToastUtil.show("注册成功！");
                    } else if (result.code == HttpResponseHandler.COMMON_FAIL_CODE) {
                        MToastUtil.show(result.message);
                    }
                }
            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                MToastUtil.show("注册失败！");
            }

            @Override
            protected void onFinish() {
                if (mRegistProgressDialog != null) {
                    mRegistProgressDialog.dismiss();
                }
            }
        });
    }

    /**
     * 读取注册协议content
     * @param agreementContent
     */
    private void setAgreementContentFromFiles(TextView agreementContent) {
        // Reads the whole raw agreement resource into one string, during initView, so the text is
        // in place before the panel is seen.
        InputStream inputStream = getResources().openRawResource(R.raw.register_agreement);
        agreementContent.setText(StringUtils.convertStreamToString(inputStream));
    }


    /**
     * 自动登陆
     */
    private void AutoLogin() {
        // The dialog is shown only while attached to an activity, but the login request is sent in
        // either case.
        if (getActivity() != null) {
            mAutoLoginProgressDialog = MyResumeUIHelper.createProgressDialog(getActivity(), "正在登陆...");
            mAutoLoginProgressDialog.show();
        }
        LoginRequestModel requestModel = new LoginRequestModel();
        // Logs in with the registered phone as uid and the same trimmed MD5 password hash that
        // register() sent.
        requestModel.uid = register_input_phone_et.getText().toString().trim();
        requestModel.pwd = StringUtils.getMD5(register_input_pwd_et.getText().toString().trim());
        MiJobApi.login(requestModel, new HttpResponseHandler<LoginResponseModel>() {

            @Override
            protected void onSuccess(LoginResponseModel responseBody) {
                // On success the login data is saved and the host activity is finished, which
                // closes the registration screen. A null body or any other code asks the user to
                // log in by hand.
                if (responseBody != null && responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                    //保存用户信息（是否登陆、同步）
                    LoginHelper.saveLoginInfo(responseBody.data);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    MToastUtil.show("自动登录失败，请手动登录！");
                }

            }

            @Override
            protected void onFail(int errorCode, String errorInfo) {
                MToastUtil.show("自动登录失败，请手动登录！");

            }

            @Override
            protected void onFinish() {
                if (mAutoLoginProgressDialog != null) {
                    mAutoLoginProgressDialog.dismiss();
                }
            }
        });
    }


    /**
     * 检查信息是否合法
     */
    private boolean isInfoValid() {
        // Every check below overwrites hint, so the last failing check wins. Example: a
        // 3-character password plus an empty referrer field shows only the referrer message.
        String hint = null;
        if (!TextUtils.isEmpty(isPasswordInValid())) {
            hint = isPasswordInValid();
        }
        if (!TextUtils.isEmpty(isVerifyCodeInValid())) {
            hint = isVerifyCodeInValid();
            }
        // An empty phone reports that it is missing. Otherwise the format check from UIHelper
        // applies.
        if (TextUtils.isEmpty(register_input_phone_et.getText().toString())) {
            hint = "请输入手机号码";
        } else if (!UIHelper.isLoginMobileNumberValid(register_input_phone_et.getText().toString())) {
            hint = "手机号码不正确";
        }
        if(register_input_phone_et.getText().length()>11){
            hint="手机号码不得大于11位";
        }
        // Both password fields must be 6 to 12 characters long, counted on the untrimmed text.
        if(register_input_pwd_et.getText().length()>12){
            hint="登录密码不得大于12位";
        }
        if(register_input_pwd_et.getText().length()<6){
            hint="登录密码不得小于6位";
        }
        if(register_confirm_input_pwd_et.getText().length()>12){
            hint="确认密码不得大于12位";
        }
        if(register_confirm_input_pwd_et.getText().length()<6){
            hint="确认密码不得小于6位";
        }
        if(register_input_recommend_phone_et.getText().length() == 0){
            hint = "请输入推荐人手机号码";
        }
        // At most one message is shown, and any message blocks registration.
        if (!TextUtils.isEmpty(hint)) {
            MToastUtil.show(hint);
            return false;
        }
        return true;
    }
    /**
     * 验证两次输入的密码是否一致
     */
    private String isPasswordInValid() {
        // Returns null when both passwords are present and equal, else the first message that
        // applies: missing password, then missing confirmation, then mismatch.
        String firstPassword = register_input_pwd_et.getText().toString();
        String confirmPassword = register_confirm_input_pwd_et.getText().toString();
        if (TextUtils.isEmpty(firstPassword)) {
            return "请输入密码";
        }
        if (TextUtils.isEmpty(confirmPassword)) {
            return "请输入确认密码";
        }
        if (!firstPassword.equals(confirmPassword)) {
            return "密码输入不一致";
        }
        return null;
    }

    /**
     * 判断注册验证码
     */
    private String isVerifyCodeInValid() {
        // Returns null when the code is non-empty and UIHelper.isVerifyCodeValid accepts it with
        // the argument 4, else a message.
        String verifyCode = register_input_code_et.getText().toString();
        if (TextUtils.isEmpty(verifyCode)) {
            return "请输入验证码";
        }
        if (!UIHelper.isVerifyCodeValid(verifyCode, 4)) {
            return "验证码不正确";
        }
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
                case R.id.agreement_btn:

                    // Only a SUCCESS_CODE reply switches from the agreement panel to the form and
                    // puts the returned code in tips_tv. Otherwise the agreement stays visible,
                    // tips_tv gets a placeholder, and the message or error text is shown in a
                    // toast.
                    MiJobApi.sendInstallCode(new HttpResponseHandler<InstallCodeResponseModel>(){

                        @Override
                        protected void onSuccess(InstallCodeResponseModel responseBody) {
                            if(responseBody.code==HttpResponseHandler.SUCCESS_CODE){
                                agreementLayout.setVisibility(View.GONE);
                                registerLayout.setVisibility(View.VISIBLE);
                                tips_tv.setText(responseBody.data.code);
                            }else {
                                tips_tv.setText("???");
                                MToastUtil.show("网络请求失败"+responseBody.message);
                            }
                        }

                        @Override
                        protected void onFail(int errorCode, String errorInfo) {
                            tips_tv.setText("???");
                            MToastUtil.show("网络请求失败"+errorInfo);
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });

                    break;

            case R.id.register_get_code_tv:
                // The button is clickable only when enabled by the phone watcher or by the timer's
                // finish.
                getRegisterCode();
                break;
            case R.id.register_submit_btn:
                // Registration starts only when every check in isInfoValid passes.
                if (isInfoValid()) {
                    checkRegister();
                }
                break;
        }
    }

    /**
     * Inner class, so each tick and the finish write straight to the fragment's code button.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            register_get_code_tv.setText(millisUntilFinished / 1000 + "s后可重发");
            // Disabling on each tick undoes any enabling done by the phone watcher during the
            // countdown, within one second.
            setRegisterCodeTextViewForEnabled(false);
        }

        @Override
        public void onFinish() {
            // Re-enabled when the countdown ends, whether or not the current phone number is
            // valid.
            register_get_code_tv.setText("重发验证码");
            setRegisterCodeTextViewForEnabled(true);
        }
    }

    /**
     * 生成验证码txt是否可用
     * @param enabled
     */
    private void setRegisterCodeTextViewForEnabled(boolean enabled) {
        // Both branches use the same text size and differ only in color and enabled state.
        if (enabled) {
            register_get_code_tv.setTextSize(16);
            register_get_code_tv.setTextColor(Color.parseColor("#f7527c"));
            register_get_code_tv.setEnabled(true);
        } else {
            register_get_code_tv.setTextSize(16);
            register_get_code_tv.setTextColor(Color.parseColor("#cccccc"));
            register_get_code_tv.setEnabled(false);
        }
    }

    /**
     * Required by TextWatcher, and no work is needed before a change.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Required by TextWatcher. All handling happens in afterTextChanged.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Editing a valid number during a countdown re-enables the button until the next tick
        // disables it again. An invalid number always disables it.
        String phone = register_input_phone_et.getText().toString();
        if (!UIHelper.isLoginMobileNumberValid(phone)) {
            setRegisterCodeTextViewForEnabled(false);
        } else {
            setRegisterCodeTextViewForEnabled(true);
        }
    }

}
