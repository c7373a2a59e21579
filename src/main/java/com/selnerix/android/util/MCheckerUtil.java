/*
 * Guards for UI callbacks: needBreak says whether work should stop, and isFastDoubleClick
 * throttles taps with one shared static timestamp.
 */
package com.selnerix.android.util;

import android.app.Activity;
import android.support.v4.app.Fragment;

public class MCheckerUtil {

	/**
	 * True on the first finishing Activity, Fragment without a live Activity, or null argument; a
	 * null array is true, an empty one false.
	 */
	public static boolean needBreak(Object... objects) {
		if (objects != null) {
			for (Object o : objects) {
				if (o instanceof Activity) {
					if (!isValid((Activity) o))
						return true;
				}else if (o instanceof Fragment) {
					if (!isValid((Fragment) o))
						return true;
				}else{
					if (!isValid(o))
						return true;
				}
			}
		}else{
			return true;
		}
		return false;
	}

	private static boolean isValid(Activity activity) {
		return activity == null ? false : !activity.isFinishing();
	}

	private static boolean isValid(Fragment fragment) {
		return fragment == null ? false : isValid(fragment.getActivity()) ;
	}

	private static boolean isValid(Object object) {
		return object != null;
	}

	private static long lastClickTime = 0;
	public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long diff = time - lastClickTime;
        // Repeats within 500 ms don't move lastClickTime, so the window counts from the last
        // accepted click.
        if ( 0 < diff && diff < 500) {
            return true;
        }else{
        	lastClickTime = time;
        }
        return false;
    }

}
