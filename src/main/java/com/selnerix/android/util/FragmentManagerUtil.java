/*
 * Wraps FragmentTransaction so callers add or remove a fragment in one call. Every method does
 * nothing when the manager or fragment is null. Every method commits with commitAllowingStateLoss,
 * so it still runs after the host has saved its state, though the change may be lost on restore.
 * The addFragment overloads apply the shared animations and push onto the back stack under the
 * fragment's class name, so Back pops them. The NotBackStack variants add without animation or a
 * back-stack entry.
 */
package com.selnerix.android.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selnerix.android.R;

public class FragmentManagerUtil {

	/**
	 * Declares no methods, and nothing in this class refers to it.
	 */
	public static interface onFragmentResult {

	}

	/**
	 * add fragment froward，封装添加过程，并添加动画
	 * 
	 * @param mFragmentMgr
	 * 
	 * @param fragment
	 */
	public static void addFragment(FragmentManager mFragmentMgr,
			Fragment fragment) {
		if (mFragmentMgr == null || fragment == null) {
			return;
		}
		FragmentTransaction fragTransaction = mFragmentMgr.beginTransaction();
		fragTransaction.setCustomAnimations(R.anim.anim_fragment_in,
				R.anim.anim_fragment_out, R.anim.anim_fragment_close_in,
				R.anim.anim_fragment_close_out);

		// Placed in android.R.id.content, the activity's root content container, and tagged with
		// the class name so findFragmentByTag can locate it.
		fragTransaction.add(android.R.id.content, fragment, fragment.getClass()
				.getName());
		// The back-stack entry is also named after the class, so two instances of one class share
		// that name.
		fragTransaction.addToBackStack(fragment.getClass().getName());
		fragTransaction.commitAllowingStateLoss();
	}
	public static void addFragment(FragmentManager mFragmentMgr,
			Fragment fragment,int containerViewId) {
		if (mFragmentMgr == null || fragment == null) {
			return;
		}
		FragmentTransaction fragTransaction = mFragmentMgr.beginTransaction();
		fragTransaction.setCustomAnimations(R.anim.anim_fragment_in,
				R.anim.anim_fragment_out, R.anim.anim_fragment_close_in,
				R.anim.anim_fragment_close_out);

		fragTransaction.add(containerViewId, fragment, fragment.getClass()
				.getName());
		fragTransaction.addToBackStack(fragment.getClass().getName());
		fragTransaction.commitAllowingStateLoss();
	}

	public static void addFragment(FragmentManager mFragmentMgr,
			Fragment fragment, String fragmentTag) {
		if (mFragmentMgr == null || fragment == null) {
			return;
		}
		FragmentTransaction fragTransaction = mFragmentMgr.beginTransaction();
		fragTransaction.setCustomAnimations(R.anim.anim_fragment_in,
				R.anim.anim_fragment_out, R.anim.anim_fragment_close_in,
				R.anim.anim_fragment_close_out);

		// The caller's tag is used for lookups, but the back-stack entry is still named after the
		// class.
		fragTransaction.add(android.R.id.content, fragment, fragmentTag);
		fragTransaction.addToBackStack(fragment.getClass().getName());
		fragTransaction.commitAllowingStateLoss();
	}
	
	/**
	 * add fragment froward，封装添加过程，没有添加动画
	 * 
	 * @param mFragmentMgr
	 * 
	 * @param fragment
	 */
	public static void addFragmentNotBackStack(FragmentManager mFragmentMgr,
			Fragment fragment) {
		if (mFragmentMgr == null || fragment == null) {
			return;
		}
		FragmentTransaction fragTransaction = mFragmentMgr.beginTransaction();
		fragTransaction.add(android.R.id.content, fragment, fragment.getClass()
				.getName());
		fragTransaction.commitAllowingStateLoss();
	}
	
	public static void addFragmentNotBackStack(FragmentManager mFragmentMgr,
			Fragment fragment,int containerViewId) {
		if (mFragmentMgr == null || fragment == null) {
			return;
		}
		FragmentTransaction fragTransaction = mFragmentMgr.beginTransaction();
		// Added without a tag, so it can be found only by container id or through the held
		// reference.
		fragTransaction.add(containerViewId, fragment);
		fragTransaction.commitAllowingStateLoss();
	}

	
	public static void removeFragment(FragmentManager mFragmentMgr,
			Fragment fragment) {
		if (mFragmentMgr == null || fragment == null) {
			return;
		}
		FragmentTransaction fragTransaction = mFragmentMgr.beginTransaction();
		fragTransaction.remove(fragment);
		fragTransaction.commitAllowingStateLoss();
	}

	/**
	 * 移除指定的Fragment<br>
	 * 
	 * @param mFragmentMgr
	 * @param nextFragment
	 */
	public static void startFragmentForResult(FragmentManager mFragmentMgr,
			Fragment nextFragment) {
		if (mFragmentMgr == null || nextFragment == null) {
			return;
		}
		FragmentTransaction fragTransaction = mFragmentMgr.beginTransaction();

		// Removes nextFragment in a plain transaction with no animation or back-stack entry;
		// nothing passes a result back.
		fragTransaction.remove(nextFragment);
		fragTransaction.commitAllowingStateLoss();
	}

}
