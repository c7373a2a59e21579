/*
 * Settings screen that persists a push-notification switch and links to the phone, password and
 * Qipao editing screens. The switch is restored from SharedPreferenceUtils under
 * SETTINGS_KEY_IS_PUSH, defaulting to on, and every change is saved and applied to JPush at once.
 * Phone and password editing require a login and otherwise show the login dialog. The Qipao screen
 * opens without that check.
 */
package com.selnerix.android.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.common.UIHelper;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.SharedPreferenceUtils;
import com.selnerix.android.widget.UISwitchButton;

public class SettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    /**
     * Preference key for the push switch; onCreate reads it and onCheckedChanged writes it.
     */
    private static String SETTINGS_KEY_IS_PUSH  = "settings_key_is_push";
    private UISwitchButton push_switch;
    private View mPushToggleOpen, mPushToggleClose;
    private TextView mTelTV, mPwdTV, mQipaoTV;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_activity);
        push_switch=(UISwitchButton)finder.find(R.id.push_switch);
        push_switch.setOnCheckedChangeListener(this);
        mTelTV = finder.find(R.id.mTelTV);
        mPwdTV = finder.find(R.id.mPwdTV);
        mQipaoTV = finder.find(R.id.mQipaoTV);
        // The listener is attached before this call. Restoring the stored value therefore goes
        // through onCheckedChanged whenever it changes the switch state, which re-saves the value
        // and reapplies the JPush state.
        push_switch.setChecked(SharedPreferenceUtils.getInstance().getBoolean(SETTINGS_KEY_IS_PUSH, true));


        mTelTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a logged-in user can open the phone-change screen; anyone else gets the
                // login dialog instead.
                if (LoginHelper.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, SettingModifyMobileActivity.class));
                } else {
                    UIHelper.showLoginDialog(SettingActivity.this);
                }
            }
        });
        mPwdTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (LoginHelper.isLogin()) {
                    startActivity(new Intent(SettingActivity.this, SettingModifyPwdActivity.class));
                }else {
                    UIHelper.showLoginDialog(SettingActivity.this);
                }
            }
        });
        mQipaoTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingActivity.this, SettingModifyQipaoActivity.class));
            }
        });
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // The preference is written before JPush is called, on every toggle. The application
        // context is passed so the push call is not tied to this activity's lifetime.
        SharedPreferenceUtils.getInstance().putBoolean(SETTINGS_KEY_IS_PUSH, isChecked);
        if (isChecked) {
            JPushInterface.resumePush(getApplicationContext());
        } else {
            JPushInterface.stopPush(getApplicationContext());
        }
    }
}
