/*
 * Shows a looping, self-advancing pager of colored text pages built from the static PAGES list.
 * onActivityCreated inflates count+2 views: a copy of the last page, then the real pages, then a
 * copy of the first page. It hands these views to HorizontalPagerAdapter. When the pager settles
 * on either copy, the listener jumps to the matching real page without animation, so swiping never
 * reaches an end. A Handler-driven task advances the page every few seconds and pauses while the
 * user drags, and onDestroyView clears everything posted to that Handler.
 */
package com.selnerix.android.ui.mysearch;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnerix.android.R;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class VerticalPagingFragment extends Fragment {
	/**
	 * Real page content; the pages appear in this order between the two wraparound copies.
	 */
	static final List<PageInfo> PAGES = new ArrayList<PageInfo>();
	static {
		PAGES.add(new PageInfo(Color.BLUE, "1111111"));
		PAGES.add(new PageInfo(Color.RED, "222222222222"));
		PAGES.add(new PageInfo(Color.GREEN, "3333333333333"));
		PAGES.add(new PageInfo(Color.MAGENTA, "4444444444444"));
	}

	ViewPager mPager;
	HorizontalPagerAdapter mAdapter;
	/**
	 * 总数
	 */
	int count;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_vertical, container, false);
		mPager = (ViewPager) v.findViewById(R.id.viw_pager);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		ArrayList<View> mImageViewCacheList = new ArrayList<View>();

		count = PAGES.size();
		// Runs count+2 times; with four pages, index 0 shows page 4, indices 1 to 4 show pages 1
		// to 4, and index 5 shows page 1 again.
		for (int i = 0; i <= PAGES.size() + 1; i++) {
			View v = LayoutInflater.from(getActivity()).inflate(R.layout.page, null);
			View page = v.findViewById(R.id.container);
			TextView content = (TextView) v.findViewById(R.id.text);

			PageInfo info;
			if (i == 0)
				info = PAGES.get(count - 1);
			else if (i == count + 1)
				info = PAGES.get(0);
			else
				info = PAGES.get(i - 1);
			page.setBackgroundColor(info.background);

			content.setText(info.text);
			mImageViewCacheList.add(v);
		}

		mAdapter = new HorizontalPagerAdapter(getActivity(), mImageViewCacheList);
		mPager.setAdapter(mAdapter);
		mPager.setOnPageChangeListener(new CareerPageChangeListener());
		// Starts on the first real page rather than the leading copy.
		mPager.setCurrentItem(1);
		// Auto-advance is switched on after 500 ms, and its first tick waits a further 2500 ms.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				startImageTimerTask();
			}
		}, 500);
	}
	
	/**
	 * Cleared while the user drags and set again on settling or idle; the timer task only advances
	 * the pager while this is true.
	 */
	private boolean isAutoPlay;
	/**
	 * Position the timer advances from; the idle handler rewrites it after every settled scroll,
	 * including manual swipes.
	 */
	private int currentItem;
	private class CareerPageChangeListener implements ViewPager.OnPageChangeListener{

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			mImageIndex = position;
			
		}
	
		@Override
		public void onPageScrollStateChanged(int state) {
			switch (state) {
			case ViewPager.SCROLL_STATE_IDLE:
				// States
				// Indicates that the pager is in an idle, settled state. The
				// current page is fully in view and no animation is in progress.
				if(mPager.getCurrentItem() == 0){
					mPager.setCurrentItem(count, false); //判断当前是第一张，如果是则切换到第N张
				}
				else if (mPager.getCurrentItem() == count+1) {
					mPager.setCurrentItem(1, false); //判断当前是最后一张,如果是则切换到第一张
				}
				// Read after the jump so the timer continues from the real page; with four pages,
				// settling on index 5 records 1, not 5.
				currentItem = mPager.getCurrentItem();
				isAutoPlay = true;
				break;
			// Dragging pauses auto-advance, and the timer rechecks every 5000 ms until a settle or
			// idle sets the flag again.
			case ViewPager.SCROLL_STATE_DRAGGING:// 手势滑动中
				isAutoPlay = false;
				break;
			case ViewPager.SCROLL_STATE_SETTLING:// 界面切换中
				isAutoPlay = true;
				break;
			}
		}
	}
	/**
	 * 图片的位置
	 */
	private int mImageIndex = 0;
	private Handler mHandler = new Handler();

	private Runnable mImageTimerTask = new Runnable() {
		public void run() {
			if(isAutoPlay){
				// Cycles through 1 to count+1; with count 4 the values run 1, 2, 3, 4, 5, and then
				// (5 % 5) + 1 gives 1.
				currentItem = (currentItem%(count+1))+1;
				// A wrap back to 1 jumps instantly and reposts at once, so the next animated step
				// follows without a 3000 ms wait.
				if(currentItem == 1){
					mPager.setCurrentItem(currentItem, false);
					mHandler.post(mImageTimerTask);
				}else{
					mPager.setCurrentItem(currentItem);
					mHandler.postDelayed(mImageTimerTask, 3000);
				}
				
			}else{
				mHandler.postDelayed(mImageTimerTask, 5000);
			}
		}
	};

	/**
	 * 开始定时滚动广告
	 */
	private void startImageTimerTask() {
		isAutoPlay = true;
		mHandler.postDelayed(mImageTimerTask, 2500);
	}

	/**
	 * 停止定时滚动广告
	 */
	private void stopImageTimerTask() {
		// Also drops the pending first start posted in onActivityCreated.
		mHandler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		stopImageTimerTask();
	}
	
	
	/**
	 * A {@link PagerAdapter} which presents a given list of views.
	 */
	public static class HorizontalPagerAdapter extends PagerAdapter {
		LayoutInflater mLayoutInflater;
		Context mContext;
		private ArrayList<View> mImageViewCacheList;

		public HorizontalPagerAdapter(Context context,ArrayList<View> imageViewCacheList) {
			mContext = context;
			mLayoutInflater = LayoutInflater.from(mContext);
			// Positions index straight into this list, so it must hold one view per pager
			// position.
			mImageViewCacheList = imageViewCacheList;
		}

		@Override
		public int getCount() {
			return mImageViewCacheList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Pages are keyed by the view itself, because instantiateItem returns the view it
			// added.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
             container.addView(mImageViewCacheList.get(position));
             return mImageViewCacheList.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Detaches the cached view but keeps it in the list, so the same instance is added
			// back when the page returns.
			container.removeView(mImageViewCacheList.get(position));
		}
	}

	/**
	 * Class representing the display color and text for a single page.
	 */
	private static class PageInfo {
		int background;
		String text;

		PageInfo(int background, String text) {
			this.background = background;
			this.text = text;
		}
	}

}
