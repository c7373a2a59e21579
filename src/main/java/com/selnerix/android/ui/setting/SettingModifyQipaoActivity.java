/*
 * Shows three switches for the floating window and saves each as a "true"/"false" string property
 * on MJApplication. onCreate reads the stored values and applies defaults when a key is absent. It
 * sets the switches before attaching the listener, so restoring state neither writes properties
 * nor opens or closes the window. onCheckedChanged then saves each change, drives
 * FloatWindowManager for the main switch, and keeps the main switch and the exit switch from both
 * being on.
 */
package com.selnerix.android.ui.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.CompoundButton;

import com.selnerix.android.R;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.floatwindow.FloatWindowManager;
import com.selnerix.android.widget.UISwitchButton;

/**
 * 
 *         悬浮窗设置<br>
 * 
 */

public class SettingModifyQipaoActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener {
	private UISwitchButton qipao_switch, screen_switch, exit_switch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_modify_qipao_activity);

		qipao_switch = (UISwitchButton) finder.find(R.id.qipao_switch);
		screen_switch = (UISwitchButton) finder.find(R.id.screen_switch);
		exit_switch = (UISwitchButton) finder.find(R.id.exit_switch);

		String isOpenFloatWindow = MJApplication.getApplication().getProperty(
				"isOpenFloatWindow");
		String isAlwaysShowFloatWindowOnScreen = MJApplication
				.getApplication().getProperty(
						"isAlwaysShowFloatWindowOnScreen");
		String isCloseFloatWindowAfterExitApp = MJApplication
				.getApplication().getProperty("isCloseFloatWindowAfterExitApp");

		// An empty or missing property falls back to a default: open and always-on-screen default
		// to on, close-after-exit to off; any stored value other than "true" reads as off.
		Boolean isQipaoOpen = TextUtils.isEmpty(isOpenFloatWindow) ? true
				: isOpenFloatWindow.equals("true");
		Boolean isScreenOpen = TextUtils
				.isEmpty(isAlwaysShowFloatWindowOnScreen) ? true
				: isAlwaysShowFloatWindowOnScreen.equals("true");
		Boolean isExitOpen = TextUtils.isEmpty(isCloseFloatWindowAfterExitApp) ? false
				: isCloseFloatWindowAfterExitApp.equals("true");

		qipao_switch.setChecked(isQipaoOpen);
		screen_switch.setChecked(isScreenOpen);
		exit_switch.setChecked(isExitOpen);

		// Listeners are attached last so the setChecked calls above don't run onCheckedChanged.
		qipao_switch.setOnCheckedChangeListener(SettingModifyQipaoActivity.this);
		screen_switch.setOnCheckedChangeListener(SettingModifyQipaoActivity.this);
		exit_switch.setOnCheckedChangeListener(SettingModifyQipaoActivity.this);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		switch (buttonView.getId()) {
		case R.id.qipao_switch:
			// Turning the window on first clears the exit switch; through this same listener, that
			// switch's own case then saves false for it.
			if (isChecked) {
				if (exit_switch.isChecked())
					exit_switch.setChecked(false);
				FloatWindowManager.createFloatWindow();
			} else {
				FloatWindowManager.closeFloatWindow();
			}
			MJApplication.getApplication().setProperty("isOpenFloatWindow",
					isChecked ? "true" : "false");
			break;
		case R.id.screen_switch:
			MJApplication.getApplication().setProperty(
					"isAlwaysShowFloatWindowOnScreen",
					isChecked ? "true" : "false");
			break;
		case R.id.exit_switch:
			MJApplication.getApplication().setProperty(
					"isCloseFloatWindowAfterExitApp",
					isChecked ? "true" : "false");
			// The mirror rule: enabling close-after-exit unchecks the window switch, whose case
			// then closes the window and saves false.
			if (isChecked && qipao_switch.isChecked())
				qipao_switch.setChecked(false);
			break;
		default:
			break;
		}
	}

}
