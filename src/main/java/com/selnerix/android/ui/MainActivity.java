/*
 * Home activity that hands its root view to a MainActivityShadow for the menu, header and
 * carousel, and asks it to reload on every resume. It runs location updates from onCreate to
 * onDestroy. The back key pops fragments when any are stacked. Otherwise it needs a second press
 * within two seconds to close the float window, as the setting asks, and end the process.
 */
package com.selnerix.android.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.ui.floatwindow.FloatWindowManager;
import com.selnerix.android.util.handler.MResponseListener;
import com.selnerix.android.util.locate.MBDLocationUtil;

public class MainActivity extends BaseActivity {
	public final static String TAG = MainActivity.class.getSimpleName();
	private long exitTime = 0;

	private MainActivityShadow shadow;

	private MBDLocationUtil mbdLocationUtil = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_activity_layout);
		shadow = new MainActivityShadow();
		// The shadow must exist before onResume, which calls reloadData on it.
		shadow.redirectToShadow(this, finder.find(R.id.main_context));

		mbdLocationUtil = new MBDLocationUtil(this);
		mbdLocationUtil.startLocating(new MResponseListener() {
			@Override
			protected void onResponse(Object response) {
				// The listener only logs non-null results.
				if (response != null) {
					Log.d("michael", "定位："
							+ response.toString());
				}
			}
		}, 0, true);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mbdLocationUtil != null) {
			mbdLocationUtil.stopLocating();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		shadow.reloadData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
				return super.onKeyDown(keyCode, event);
			}

			// exitTime starts at 0, so the first press always shows the toast. For example,
			// presses at 10000 and 11500 ms differ by 1500, which is within 2000, so the app
			// exits.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次返回键退出应用",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finishFloatWindow();// 按设置在退出时关闭浮动窗口
				finish();
				System.exit(0);
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void finishFloatWindow() {
		String isExitFloatWindow = MJApplication.getApplication().getProperty(
				"isCloseFloatWindowAfterExitApp");
		// Only the exact string "true" closes the window; a null or empty value keeps it open.
		if (!TextUtils.isEmpty(isExitFloatWindow)
				&& isExitFloatWindow.equals("true")) {
			FloatWindowManager.closeFloatWindow();
		}
	}
}
