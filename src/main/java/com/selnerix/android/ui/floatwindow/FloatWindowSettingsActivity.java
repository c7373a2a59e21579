/*
 * Lets the user turn the floating icon on or off and set two more stored options. Each switch
 * writes its state as "true" or "false" to an application property. Switch states are restored
 * from those properties in onCreate before any listener is attached. Turning the first switch off,
 * or lifting a touch that began outside the centred panel, closes this screen and broadcasts
 * FINISH_ACTIVITY so FloatWindowMainActivity closes too.
 */
package com.selnerix.android.ui.floatwindow;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.ImageUtils;
import com.selnerix.android.widget.UISwitchButton;

public class FloatWindowSettingsActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
	private float xInScreen;
	private float yInScreen;
	private ImageView settings_menu_back;
	private UISwitchButton uiSwitchButton1;
	private UISwitchButton uiSwitchButton2;
	private UISwitchButton uiSwitchButton3;
	private static int screenWidth = DeviceUtils.getScreenWidth();
	private static int screenHeight = DeviceUtils.getScreenHeight();
	private int[] imageSize;

	/**
	 * FloatWindowMainActivity registers a receiver for this action and finishes when it arrives.
	 */
	private void sendBroadcastToFinishActivity() {
		Intent intent = new Intent(FloatWindowMainActivity.FloatWindowReceiver.FINISH_ACTIVITY);
		sendBroadcast(intent);
	}

	@Override
	public boolean next_activity() {
		return true;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		String value = "";
		switch (buttonView.getId()) {
		case R.id.uibutton1:
			if (isChecked) {
				FloatWindowManager.createFloatWindow();
			} else {
				// Closes this screen and the main menu first, then stops the service and removes
				// the icon.
				finish();
				sendBroadcastToFinishActivity();
				FloatWindowManager.closeFloatWindow();
			}
			// The property is written for both on and off, after the window has been started or
			// closed.
			value = isChecked ? "true" : "false";
			MJApplication.getApplication().setProperty("isOpenFloatWindow", value);

			break;
		case R.id.uibutton2:
			value = isChecked ? "true" : "false";
			MJApplication.getApplication().setProperty("isAlwaysShowFloatWindowOnScreen", value);
			break;
		case R.id.uibutton3:
			value = isChecked ? "true" : "false";
			MJApplication.getApplication().setProperty("isCloseFloatWindowAfterExitApp", value);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.settings_menu_back:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fw_setting_menu);
		// Panel size that onTouchEvent uses to tell inside touches from outside ones.
		imageSize = ImageUtils.getImageSize(R.drawable.fw_bg_opt_edit);
		settings_menu_back = (ImageView) findViewById(R.id.settings_menu_back);
		settings_menu_back.setOnClickListener(this);

		uiSwitchButton1 = (UISwitchButton) findViewById(R.id.uibutton1);
		uiSwitchButton2 = (UISwitchButton) findViewById(R.id.uibutton2);
		uiSwitchButton3 = (UISwitchButton) findViewById(R.id.uibutton3);
		String loadIsOpenFloatWindow = MJApplication.getApplication().getProperty("isOpenFloatWindow");
		String loadIsAlwaysShowFloatWindowOnScreen = MJApplication.getApplication().getProperty("isAlwaysShowFloatWindowOnScreen");
		String loadIsCloseFloatWindowAfterExitApp = MJApplication.getApplication().getProperty("isCloseFloatWindowAfterExitApp");
		// A missing property becomes empty so the isEmpty checks below pick the default.
		if (loadIsOpenFloatWindow == null) {
			loadIsOpenFloatWindow = "";
		}
		if (loadIsAlwaysShowFloatWindowOnScreen == null) {
			loadIsAlwaysShowFloatWindowOnScreen = "";
		}
		if (loadIsCloseFloatWindowAfterExitApp == null) {
			loadIsCloseFloatWindowAfterExitApp = "";
		}
		// With no stored value, the first two switches default to on and the third to off; any
		// stored text other than "true" means off.
		Boolean check1 = TextUtils.isEmpty(loadIsOpenFloatWindow) ? true : loadIsOpenFloatWindow.equals("true");
		Boolean check2 = TextUtils.isEmpty(loadIsAlwaysShowFloatWindowOnScreen) ? true : loadIsAlwaysShowFloatWindowOnScreen.equals("true");
		Boolean check3 = TextUtils.isEmpty(loadIsCloseFloatWindowAfterExitApp) ? false : loadIsCloseFloatWindowAfterExitApp.equals("true");
		uiSwitchButton1.setChecked(check1);
		uiSwitchButton2.setChecked(check2);
		uiSwitchButton3.setChecked(check3);
		// Listeners are set after setChecked so that restoring the saved states does not run
		// onCheckedChanged, which would rewrite the properties or start the service.
		uiSwitchButton1.setOnCheckedChangeListener(this);
		uiSwitchButton2.setOnCheckedChangeListener(this);
		uiSwitchButton3.setOnCheckedChangeListener(this);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
			break;
		case MotionEvent.ACTION_UP:
			// Uses the same open box around the screen centre as FloatWindowMainActivity, tested
			// against the ACTION_DOWN point. With width 720 and imageSize[0] 500 the inside is 110
			// < x < 610.
			if (!(xInScreen > screenWidth / 2 - imageSize[0] / 2 && xInScreen < screenWidth / 2 + imageSize[0] / 2 && yInScreen > screenHeight / 2 - imageSize[1] / 2 && yInScreen < screenHeight / 2 + imageSize[1] / 2)) {

				finish();
				// Also closes FloatWindowMainActivity through its receiver.
				sendBroadcastToFinishActivity();
			}
			break;
		}
		return true;
	}

	@Override
	public boolean pre_activity() {
		return true;
	}

}
