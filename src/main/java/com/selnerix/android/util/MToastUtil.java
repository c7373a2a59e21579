/*
 * Shows short toasts through one reused Toast built on the application context, so a new message
 * replaces the text of the current toast instead of queueing another.
 */
package com.selnerix.android.util;

import android.view.View;
import android.widget.Toast;

import com.selnerix.android.ui.MJApplication;

public class MToastUtil {

	private static Toast mToast = null;
	private static View mView = null;

	private MToastUtil() {
		throw new AssertionError();
	}

	public static void show(int resId) {
		show(MJApplication.getApplication().getResources().getString(resId));
	}

	public static void show(String message) {
		if (mToast == null) {
			mToast = android.widget.Toast.makeText(
					MJApplication.getApplication(), message, Toast.LENGTH_SHORT);
			mView = mToast.getView();
		}
		mToast.setView(mView);
		mToast.setDuration(Toast.LENGTH_SHORT);
		mToast.setText(message);
		mToast.show();
	}

}
