/*
 * The "more" menu screen. Each row's click is routed by view id in onClick to a fragment shown
 * through CommonActivity, the help web activity, an update check or logout. The logout button gets
 * a click listener and is shown only if the user is logged in when initView runs. The version
 * label is filled from DeviceUtils.
 */
package com.selnerix.android.ui.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.base.CommonActivity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.DeviceUtils;

public class MoreActivity extends BaseActivity implements View.OnClickListener{
    private Button quit_btn;
    private TextView versionCode;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more_main_layout);
        initView();
    }

    private void initView(){
        finder.find(R.id.feedback).setOnClickListener(this);
        finder.find(R.id.help).setOnClickListener(this);
        finder.find(R.id.about_us).setOnClickListener(this);
        finder.find(R.id.cooperation).setOnClickListener(this);
        finder.find(R.id.update_version).setOnClickListener(this);
        quit_btn = (Button)finder.find(R.id.quit_btn);
        // Login state is read once, at creation; logging in or out later does not change the
        // button until the activity is created again.
        if(LoginHelper.isLogin()){
            quit_btn.setVisibility(View.VISIBLE);
            quit_btn.setOnClickListener(this);
        }
        versionCode = (TextView)finder.find(R.id.version_code);
        // The label is the version string with a leading "V".
        versionCode.setText("V" + DeviceUtils.getVersion(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.feedback://用户反馈
                CommonActivity.start(this, FeedbackFragment.class, null);
                break;
            case R.id.help://使用帮助
                startActivity(new Intent(this, HelpActivity.class));
                break;
            case R.id.about_us://关于我们
                CommonActivity.start(this, AboutUsFragment.class, null);
                break;
            case R.id.cooperation://应用合作
                CommonActivity.start(this, CooperationFragment.class, null);
                break;
            case R.id.update_version://升级版本
                // The update check runs in the context of this activity.
                UpdateManager.getUpdateManager().checkAppUpdate(this);
                break;
            case R.id.quit_btn://退出登录
                // Logs out and then closes this menu, so the logout button is not left on screen.
                LoginHelper.logout();
                finish();
                break;
        }
    }
}
