/*
 * Hosts the login and registration screens as two swipeable pages under one title bar. initView
 * builds a FragmentPagerItemAdapter with LoginFragment at index 0 and RegisterFragment at index 1
 * and sets it on the ViewPager. It binds the SmartTabLayout to the same pager so tabs and pages
 * stay in step. A page-change listener on the tab layout rewrites the title bar text to match the
 * selected page.
 */
package com.selnerix.android.ui.login;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.widget.CommonTitleView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class LoginAndRegisterActivity extends BaseActivity {

    private String TAG = LoginAndRegisterActivity.class.getSimpleName();

    CommonTitleView mTitleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_login_layout);
        initView();
    }

    private void initView() {
        mTitleBar = (CommonTitleView) findViewById(R.id.mTitleBar);
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems.with(this)
                        .add("登录", LoginFragment.class)
                        .add("注册", RegisterFragment.class)
                        .create());

        ViewPager viewPager = (ViewPager) findViewById(R.id.login_viewpager);
        viewPager.setAdapter(adapter);

        SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.login_viewpagertab);
        viewPagerTab.setViewPager(viewPager);
        viewPagerTab.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Indices follow the add order above, so 0 is the login page and 1 the register
                // page; any other index leaves the title unchanged.
                if (position == 0) {
                    mTitleBar.setTitleText("登录");
                }
                if (position == 1) {
                    mTitleBar.setTitleText("注册");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

}
