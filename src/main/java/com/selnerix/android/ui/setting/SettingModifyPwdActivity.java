/*
 * Lets a logged-in user change their password. A button click reads three fields and checks them
 * locally. Only when every check passes does it send a request through MiJobApi.changePassword,
 * carrying the uid from LoginHelper and MMD5Util digests of the old and new passwords rather than
 * the typed text. The response handler turns the outcome into a toast, and a success code closes
 * the screen.
 */
package com.selnerix.android.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.setting.ChangePasswordRequestModel;
import com.selnerix.android.model.setting.ChangePasswordResponseModel;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.MMD5Util;
import com.selnerix.android.util.MToastUtil;

/**
 * Function:修改已登陆用户的密码<br>
 * 
 */
public class SettingModifyPwdActivity extends BaseActivity
{

    /**
     * Old password, new password and its confirmation; bound once in onCreate and read again on
     * every click.
     */
    private EditText mOldPwdET,mNewPwd1ET,mNewPwd2ET;

    private Button mBtnSubmit;


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_modify_pwd_activity);

        // Bound after setContentView so the ids resolve against this screen's layout.
        mOldPwdET = (EditText) finder.find(R.id.mOldPwdET);
        mNewPwd1ET = (EditText) finder.find(R.id.mNewPwd1ET);
        mNewPwd2ET = (EditText) finder.find(R.id.mNewPwd2ET);
        mBtnSubmit = (Button) finder.find(R.id.mBtnSubmit);



        mBtnSubmit.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Values are trimmed, so input of only spaces counts as empty and leading or
                    // trailing spaces never reach the digest.
                    String op = mOldPwdET.getText().toString().trim();
                    String np1 = mNewPwd1ET.getText().toString().trim();
                    String np2 = mNewPwd2ET.getText().toString().trim();

                    // Checks run in this order and only the first failure is toasted; nothing is
                    // sent until all three fields are filled and both new entries match exactly,
                    // case included.
                    if(TextUtils.isEmpty(op))
                    {
                        MToastUtil.show("请输入旧密码");
                    }
                    else if(TextUtils.isEmpty(np1))
                    {
                        MToastUtil.show("请输入新密码");
                    }
                    else if(TextUtils.isEmpty(np2))
                    {
                        MToastUtil.show("请确认新密码");
                    }
                    else if(!np1.equals(np2))
                    {
                        MToastUtil.show("两次输入的新密码不一致");
                    }
                    else
                    {
                        ChangePasswordRequestModel model = new ChangePasswordRequestModel();
                        model.uid = LoginHelper.getLoginUid();
                        // Each password is sent as a digest of its bytes in the platform default
                        // charset, so the same text always yields the same value.
                        model.op = MMD5Util.getMessageDigest(op.getBytes());
                        model.np = MMD5Util.getMessageDigest(np1.getBytes());
                        // np1 equals np2 at this point, so nsp always carries the same digest as
                        // np.
                        model.nsp = MMD5Util.getMessageDigest(np2.getBytes());

                        MiJobApi.changePassword(model, new HttpResponseHandler<ChangePasswordResponseModel>()
                            {
                                @Override
                                protected void onSuccess(ChangePasswordResponseModel data)
                                {
                                    // A null body counts as failure; a non-null body succeeds only
                                    // when code equals SUCCESS_CODE, which also closes this
                                    // screen, and any other code shows the server's message.
                                    if(data == null)
                                    {
                                        MToastUtil.show("修改失败");
                                    }
                                    else if(data.code == HttpResponseHandler.SUCCESS_CODE)
                                    {
                                        MToastUtil.show("修改成功");
                                        SettingModifyPwdActivity.this.finish();
                                    }
                                    else
                                    {
                                        MToastUtil.show(data.message);
                                    }
                                }


                                @Override
                                protected void onFinish()
                                {
                                }


                                @Override
                                protected void onFail(int code, String errorInfo)
                                {
                                    // Failures show errorInfo after the prefix and leave the
                                    // screen open, so the user can retry.
                                    MToastUtil.show("修改失败:" + errorInfo);
                                }

                            });

                    }

                }
            });
    }
}
