/*
 * Login page: collects an account and password, keeps the login button enabled only while both are
 * non-empty, and signs in through MiJobApi.login. The button and the keyboard's Done action both
 * go through checkLogin, which checks the fields again before login sends the account with an MD5
 * hash of the password. A successful response is saved with LoginHelper.saveLoginInfo and the
 * hosting activity finishes; other outcomes show a toast. The forgot-password link opens
 * GetPasswordFragment through CommonActivity.
 */
package com.selnerix.android.ui.login;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseFragment;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.model.login.LoginRequestModel;
import com.selnerix.android.model.login.LoginResponseModel;
import com.selnerix.android.ui.resume.MyResumeUIHelper;
import com.selnerix.android.util.MToastUtil;
import com.selnerix.android.util.StringUtils;

public class LoginFragment extends BaseFragment implements View.OnClickListener, TextView.OnEditorActionListener, TextWatcher {
    private Button btLogin;
    private AutoCompleteTextView etAccount;
    private EditText etPassword;
    /**
     * Fetched in initView and used to hide the keyboard when the login button is pressed.
     */
    private InputMethodManager imm;
    private TextView mForgetPwd;
    private ProgressDialog mLoginProgressDialog;// 登录时的进度框

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the views are bound in initView once the view exists.
        return inflater.inflate(R.layout.login_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    private void initView() {
        btLogin = (Button) finder.find(R.id.start_login);
        etAccount = (AutoCompleteTextView) finder.find(R.id.login_account);
        etPassword = (EditText) finder.find(R.id.login_password);
        mForgetPwd = (TextView) finder.find(R.id.forget_password_tv);
        imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        btLogin.setOnClickListener(this);
        // Both text fields share this fragment as their TextWatcher, so an edit to either one
        // re-evaluates the button. The Done action is wired only on the password field.
        etAccount.addTextChangedListener(this);
        etPassword.addTextChangedListener(this);
        etPassword.setOnEditorActionListener(this);
        mForgetPwd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.start_login:
                imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
                checkLogin();
                break;
            case R.id.forget_password_tv:
                CommonActivity.start(getActivity(), GetPasswordFragment.class, null);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the Done action is handled and consumed; returning false leaves other actions to
        // default handling. This path can run while the button is disabled, which is why
        // checkLogin repeats the empty checks.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            checkLogin();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etPassword.getWindowToken(), 0);
            return true;
        }
        return false;
    }

    /**
     * 登录前的前期检查
     */
    private void checkLogin() {
        final String phone = etAccount.getText().toString();
        final String password = etPassword.getText().toString();
        // An empty account is reported before an empty password, so with both empty only the
        // account message shows. No length or format rules apply here.
        if (TextUtils.isEmpty(phone)) {
            MToastUtil.show(R.string.msg_login_phone_number_null);
        } else if (TextUtils.isEmpty(password)) {
            MToastUtil.show(R.string.msg_login_pwd_null);
        } else {
            login(phone, password);
        }
    }

    private void login(String phone, String password) {
        // The progress dialog is shown before the request and closed only in onFinish. The request
        // carries the account as uid and the MD5 of the password, never the plain text.
        mLoginProgressDialog = MyResumeUIHelper.createProgressDialog(getActivity(),
                getString(R.string.login_tips));
        mLoginProgressDialog.show();
        final LoginRequestModel requestModel = new LoginRequestModel();
        requestModel.uid = phone;
        requestModel.pwd = StringUtils.getMD5(password);
        MiJobApi.login(requestModel, new HttpResponseHandler<LoginResponseModel>() {
            @Override
            protected void onSuccess(LoginResponseModel responseBody) {
                // On a success code the returned data is stored before the activity is checked, so
                // the login state is saved even if the fragment has already detached.
                if (responseBody != null && responseBody.code == HttpResponseHandler.SUCCESS_CODE) {
                    LoginHelper.saveLoginInfo(responseBody.data);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                } else {
                    // Any other code shows the server's message as a toast and keeps the page open
                    // for another try.
                    MToastUtil.show(responseBody.message);
                }
            }

            @Override
            protected void onFail(int errorCode, String errorMessage) {
                MToastUtil.show(errorMessage);
            }

            @Override
            protected void onFinish() {
                if (mLoginProgressDialog != null) {
                    mLoginProgressDialog.dismiss();
                }
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads both fields rather than s because one watcher serves both. For example, an account
        // filled in with an empty password keeps the button disabled.
        String account = etAccount.getText().toString();
        String pwd = etPassword.getText().toString();
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(pwd)) {
            btLogin.setEnabled(false);
        } else {
            btLogin.setEnabled(true);
        }
    }
}
