package com.selnerix.android.ui.reward;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.a.a.b;
import com.ogaclejapan.smarttablayout.a.a.c;

/**
 * Hosts two tabs in a ViewPager, in this order: HandFragment, then ContactListFragment.
 */
public class ContactActivity extends BaseActivity {

	ViewPager viewPager;
	b adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// ContactListFragment casts its host to ContactActivity to read job_id, so it has to stay
		// hosted by this activity.
		adapter = new b(
				getSupportFragmentManager(),
				c.a(this)
						.a("手动输入", HandFragment.class)
						.a("手机联系人", ContactListFragment.class)
						.a());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		final SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
		// The tab strip is bound only after the pager has its adapter.
		viewPagerTab.setViewPager(viewPager);
	}


	@Override
	public boolean next_activity() {
		return true;
	}

	@Override
	public boolean pre_activity() {
		return true;
	}

}
