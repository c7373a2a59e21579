/*
 * Hosts two swipeable tabs, a manual-entry HandFragment and a phone-contacts ContactListFragment,
 * by giving a FragmentPagerItemAdapter to the ViewPager and binding a SmartTabLayout strip to that
 * pager. The tab titles are the two strings passed to add.
 */
package com.selnerix.android.ui.reward;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class ContactActivity extends BaseActivity {

	ViewPager viewPager;
	FragmentPagerItemAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test);
		// ContactListFragment reads job_id from this activity's intent.
		adapter = new FragmentPagerItemAdapter(
				getSupportFragmentManager(),
				FragmentPagerItems.with(this)
						.add("手动输入", HandFragment.class)
						.add("手机联系人", ContactListFragment.class)
						.create());
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setAdapter(adapter);
		// Bound after setAdapter, so the strip can take its tabs from the pager's adapter.
		final SmartTabLayout viewPagerTab = (SmartTabLayout) findViewById(R.id.viewpagertab);
		viewPagerTab.setViewPager(viewPager);
	}


	/**
	 * Both navigation hooks declared by BaseActivity return true here.
	 */
	@Override
	public boolean next_activity() {
		return true;
	}

	@Override
	public boolean pre_activity() {
		return true;
	}

}
