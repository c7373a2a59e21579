/*
 * Shows a two-tab pager, rewards first and saved jobs second, under a SmartTabLayout, and prompts
 * for login when the second tab is opened by a user who is not logged in. The prompt's confirm
 * button opens the login/register screen. The pre_activity and next_activity overrides send the
 * user back to the main screen, or forward to the resume or settings screen depending on login
 * state.
 */
package com.selnerix.android.ui.reward;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.ui.MainActivity;
import com.selnerix.android.ui.login.LoginAndRegisterActivity;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.ui.resume.MyResumeActivity;
import com.selnerix.android.ui.setting.SettingActivity;
import com.selnerix.android.widget.dialog.AlertDialog;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class RewardHomeActivity extends BaseActivity {

    ViewPager viewPager;

    FragmentPagerItemAdapter adapter;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to the inherited detector before normal dispatch; the result of super
        // is ignored and false is always returned.
        detector.onTouchEvent(ev);
        super.dispatchTouchEvent(ev);
        return false;
    }

    @Override
    public boolean pre_activity() {
        // Finishing after starting MainActivity removes this screen from the back stack.
        startActivity(new Intent(this, MainActivity.class));
        this.finish();
        return false;
    }

    @Override
    public boolean next_activity() {
        // Logged-in users go to their resume; anyone else is sent to settings.
        if (LoginHelper.isLogin()) {
            Intent intent = new Intent(this, MyResumeActivity.class);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, SettingActivity.class);
            startActivity(intent);
        }

        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reward_home);

        // The order of the tabs fixes their positions: 0 is RewardFragment and 1 is
        // myJobCollectFragment, which the position check below relies on.
        adapter = new FragmentPagerItemAdapter(
                getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add(R.string.reward_title, RewardFragment.class)
                .add(R.string.tab_collect, myJobCollectFragment.class).create());


        viewPager = (ViewPager) findViewById(R.id.viewPager);
        viewPager.setAdapter(adapter);

        final SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
        // The adapter is set first because the tab strip builds its tabs from the pager's adapter.
        viewPagerTab.setViewPager(viewPager);

        // Set on the tab layout rather than the pager, since SmartTabLayout keeps its own pager
        // listener and forwards these events.
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Checked on every selection, so the prompt reappears each time a logged-out user
                // returns to tab 1.
                if (1 == position && !LoginHelper.isLogin()) {
                    new AlertDialog(RewardHomeActivity.this).builder().setTitle("提示")
                            .setMsg("请先登录/注册！")
                            .setPositiveButton("确认", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The login screen is started without finishing this activity,
                                    // so going back returns here.
                                    Intent intent = new Intent();
                                    intent.setClass(RewardHomeActivity.this, LoginAndRegisterActivity.class);
                                    startActivity(intent);
                                }
                            }).setNegativeButton("取消", new View.OnClickListener() {
                        // Cancel adds no action, and the pager stays on the saved-jobs tab.
                        @Override
                        public void onClick(View v) {

                        }
                    })
                            .show();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
