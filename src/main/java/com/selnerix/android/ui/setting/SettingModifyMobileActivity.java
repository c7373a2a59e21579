/*
 * Changes the signed-in user's phone number in two steps on one screen. Step one proves ownership
 * of the current number: an SMS code is requested for the stored phone, then the old number, an
 * MD5 digest of the old password and the code go to changeMobilePhoneNumberp1. A success code
 * hides step1 and shows step2. Step two requests a code for the new number and submits it through
 * changeMobilePhoneNumberp2 on the same request model; on success the stored login info gets the
 * new number and the screen closes. SmsEvent posts fill in the code fields.
 */
package com.selnerix.android.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.eventbus.Event.SmsEvent;
import com.selnerix.android.eventbus.EventBus;
import com.selnerix.android.model.login.UserInfoEntity;
import com.selnerix.android.model.register.RegisterSmsRequestModel;
import com.selnerix.android.model.register.RegisterSmsResponseModel;
import com.selnerix.android.model.setting.changeMobilePhoneNumberRequestModel;
import com.selnerix.android.model.setting.changeMobilePhoneNumberResponseModel;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.MMD5Util;
import com.selnerix.android.util.MToastUtil;

public class SettingModifyMobileActivity extends BaseActivity {
    /**
     * mJiaoyanET holds the code for step one and mJiaoyan2ET the code for step two.
     */
    private EditText mOldPwd,mJiaoyanET
            ,mNewTelET,mJiaoyan2ET;
    private TextView mOldTelET,mGetJiaoyanTV
            ,mGetJiaoyan2TV;
    LinearLayout step1,step2;
   private Button  mBtnNext  ,mBtnSubmit;
    /**
     * Shared by both steps. Step one fills oldTel, psq and code, and step two overwrites code and
     * adds newTel, so the step-one values still travel with the final request.
     */
    changeMobilePhoneNumberRequestModel requestModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_modify_mobile_activity);
        step1=(LinearLayout)finder.find(R.id.step1);
        step2=(LinearLayout)finder.find(R.id.step2);
        mOldTelET = finder.find(R.id.mOldTelET);
        mOldPwd = finder.find(R.id.mOldPwd);
        mJiaoyanET = finder.find(R.id.mJiaoyanET);
        mGetJiaoyanTV = finder.find(R.id.mGetJiaoyanTV);
        mBtnNext = finder.find(R.id.mBtnNext);
        mNewTelET = finder.find(R.id.mNewTelET);
        mJiaoyan2ET = finder.find(R.id.mJiaoyan2ET);
        mGetJiaoyan2TV = finder.find(R.id.mGetJiaoyan2TV);
        mBtnSubmit = finder.find(R.id.mBtnSubmit);
        requestModel =new changeMobilePhoneNumberRequestModel();
        String phone=LoginHelper.getUserPhoneNumber();
        // Masks the middle of the stored number for display. For example, 12345678901 becomes
        // "123" + "****" + "8901" = 123****8901, hiding characters 3 to 6.
        phone=phone.substring(0,3)+"****"+phone.substring(7,phone.length());
        mOldTelET.setText(phone);
        mGetJiaoyanTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The real number comes from LoginHelper rather than from mOldTelET, whose text is
                // masked.
                String oldTel = LoginHelper.getUserPhoneNumber().trim();
                if (TextUtils.isEmpty(oldTel)) {
                    MToastUtil.show("请输入号码");
                } else {
                    RegisterSmsRequestModel requestModel = new RegisterSmsRequestModel();
                    // Both code requests use typ "updTel"; only mob differs, with the current
                    // number here and the new one in the second handler.
                    requestModel.typ = "updTel";
                    requestModel.mob = oldTel;
                    MiJobApi.getRegisterCode(requestModel, new HttpResponseHandler<RegisterSmsResponseModel>() {
                        @Override
                        protected void onSuccess(RegisterSmsResponseModel response) {
                            // A non-null response shows the server message whatever it says; a
                            // null response and a transport failure share the same toast.
                            if (response != null) {
                                MToastUtil.show(response.message);
                            } else {
                                MToastUtil.show("发送失败");
                            }
                        }

                        @Override
                        protected void onFail(int errorCode, String errorInfo) {
                            MToastUtil.show("发送失败");
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
                }
            }
        });


        mGetJiaoyan2TV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike step one, this number is typed into mNewTelET and must be non-empty
                // before a code is requested.
                String newTel = mNewTelET.getText().toString().trim();
                if (TextUtils.isEmpty(newTel)) {
                    MToastUtil.show("请输入新手机号码");
                } else {
                    RegisterSmsRequestModel requestModel = new RegisterSmsRequestModel();
                    requestModel.typ = "updTel";
                    requestModel.mob = newTel;
                    MiJobApi.getRegisterCode(requestModel, new HttpResponseHandler<RegisterSmsResponseModel>() {
                        @Override
                        protected void onSuccess(RegisterSmsResponseModel response) {
                            if (response != null) {
                                MToastUtil.show(response.message);
                            } else {
                                MToastUtil.show("发送失败");
                            }
                        }

                        @Override
                        protected void onFail(int errorCode, String errorInfo) {
                            MToastUtil.show("发送失败");
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
                }
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldTel = LoginHelper.getUserPhoneNumber().trim();
                String oldPwd = mOldPwd.getText().toString().trim();
                String jiaoYan = mJiaoyanET.getText().toString().trim();
                // The request fields are filled before validation, so every tap overwrites them,
                // even when a field is empty and no request is sent.
                requestModel.oldTel=oldTel;
                // The password is sent only as the MMD5Util digest of its default-charset bytes,
                // stored in psq.
                requestModel.psq=MMD5Util.getMessageDigest(oldPwd.getBytes());
                requestModel.code=jiaoYan;
                if (TextUtils.isEmpty(oldTel)) {
                    MToastUtil.show("请输入号码");
                } else if (TextUtils.isEmpty(oldPwd)) {
                    MToastUtil.show("请输入旧密码");
                } else if (TextUtils.isEmpty(jiaoYan)) {
                    MToastUtil.show("请输入验证码");
                } else {
                    MiJobApi.changeMobilePhoneNumberp1(requestModel, new HttpResponseHandler<changeMobilePhoneNumberResponseModel>() {
                        @Override
                        protected void onSuccess(changeMobilePhoneNumberResponseModel response) {
                            // onSuccess can still carry a non-success code; in that case only the
                            // server message is shown and the screen stays on step one.
                            if (response.code != HttpResponseHandler.SUCCESS_CODE) {
                                MToastUtil.show(response.message);
                            } else {
                                // The step-two code field is cleared before it appears, because
                                // onEvent may already have copied a step-one code into it.
                                mJiaoyan2ET.setText("");
                                step1.setVisibility(View.GONE);
                                step2.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        protected void onFail(int errorCode, String errorInfo) {
                            MToastUtil.show("修改失败:" + errorInfo);
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
                }
            }
        });
        mBtnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String newTel = mNewTelET.getText().toString().trim();
                String jiaoYan = mJiaoyan2ET.getText().toString().trim();
                // Only newTel and code change here; oldTel and psq remain from the accepted step
                // one.
                requestModel.newTel=newTel;
                requestModel.code=jiaoYan;
                if (TextUtils.isEmpty(newTel)) {
                    MToastUtil.show("请输入新手号码");
                } else if (TextUtils.isEmpty(jiaoYan)) {
                    MToastUtil.show("请输入验证码");
                } else {
                    MiJobApi.changeMobilePhoneNumberp2(requestModel, new HttpResponseHandler<changeMobilePhoneNumberResponseModel>() {

                        @Override
                        protected void onSuccess(changeMobilePhoneNumberResponseModel response) {
                            // On a success code the cached UserInfoEntity is updated and saved, so
                            // the stored login info carries the new number before the screen
                            // closes. Any other code only shows the message and keeps the form
                            // open.
                            if(response.code==HttpResponseHandler.SUCCESS_CODE){
                                UserInfoEntity ue = LoginHelper.getLoginInfo();
                                ue.setUserMobile(requestModel.newTel);
                                LoginHelper.saveLoginInfo(ue);
                                MToastUtil.show(response.message);
                                finish();
                            }else {
                                MToastUtil.show(response.message);
                            }
                        }

                        @Override
                        protected void onFail(int errorCode, String errorInfo) {
                            MToastUtil.show("修改失败"+errorInfo);
                        }

                        @Override
                        protected void onFinish() {

                        }
                    });
                }

            }
        });

        // Registration happens after all views are bound, so onEvent can always reach both code
        // fields; onDestroy removes it.
        EventBus.getDefault().register(this);


    }

    @Override
    public void onDestroy() {
        // Unregistering before super.onDestroy stops SmsEvent delivery before the activity is torn
        // down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    /**
     * Copies a non-empty SMS event message into both code fields, so whichever step is visible is
     * filled. Null events and empty messages are ignored.
     */
    public void onEvent(SmsEvent event) {
        if(event!=null&&!TextUtils.isEmpty(event.getMsg())){
            mJiaoyanET.setText(event.getMsg());
            mJiaoyan2ET.setText(event.getMsg());
        }
    }
}
