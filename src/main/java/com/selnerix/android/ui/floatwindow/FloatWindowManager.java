/*
 * Keeps one floating shortcut icon per process in static fields and shows it as a system-alert
 * window that does not take focus. createFloatWindow starts FloatWindowService and
 * closeFloatWindow stops it. createWindowCircleView adds the icon, and removeAllFloatWindowView
 * takes it down and clears the reference so the next add builds a new view. isFloatWindowShowing
 * only reports whether that reference is set.
 */
package com.selnerix.android.ui.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import com.selnerix.android.ui.MJApplication;

public class FloatWindowManager {
	private static WindowManager mWindowManager;
	/**
	 * 悬浮的圆形快捷视图
	 */
	private static FloatWindowShortcutView floatWindowCircleView;
	private static LayoutParams floatWindowCircleViewParams;// 悬浮窗口的布局参数

	public static void closeFloatWindow() {
		Intent intent = new Intent(MJApplication.getApplication(), FloatWindowService.class);
		MJApplication.getApplication().stopService(intent);
		FloatWindowManager.removeAllFloatWindowView();
	}

	public static void createFloatWindow() {
		Intent intent = new Intent(MJApplication.getApplication(), FloatWindowService.class);
		MJApplication.getApplication().startService(intent);
		// Resets the isComeFromFloatWindow property to "false" every time the service is started.
		MJApplication.getApplication().setProperty("isComeFromFloatWindow", "false");
	}

	public static void createWindowCircleView(Context context) {
		WindowManager windowCircleManager = getWindowManager(context);
		int screenWidth = windowCircleManager.getDefaultDisplay().getWidth();
		int screenHeight = windowCircleManager.getDefaultDisplay().getHeight();
		// A non-null view means one is already added, so repeat calls do nothing.
		if (floatWindowCircleView == null) {
			floatWindowCircleView = new FloatWindowShortcutView(context);
			// Params are built once and kept after removal, so a re-added icon reuses the last
			// position written by dragging.
			if (floatWindowCircleViewParams == null) {
				floatWindowCircleViewParams = new LayoutParams();
				floatWindowCircleViewParams.type = LayoutParams.TYPE_SYSTEM_ALERT;
				// 背景图片格式位透明
				floatWindowCircleViewParams.format = PixelFormat.RGBA_8888;
				// 不能抢占聚焦点
				floatWindowCircleViewParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCH_MODAL;
				// 窗口的重力,左上角对齐
				floatWindowCircleViewParams.gravity = Gravity.LEFT | Gravity.TOP;
				// These sizes are valid here because the FloatWindowShortcutView constructor
				// called just above fills them from its layout.
				floatWindowCircleViewParams.width = FloatWindowShortcutView.windowViewWidth;
				floatWindowCircleViewParams.height = FloatWindowShortcutView.windowViewHeight;
				// esp:屏幕最右侧居中
				floatWindowCircleViewParams.x = screenWidth;
				floatWindowCircleViewParams.y = screenHeight / 2;
			}
			floatWindowCircleView.setParams(floatWindowCircleViewParams);
			windowCircleManager.addView(floatWindowCircleView, floatWindowCircleViewParams);
		}

	}

	/**
	 * Caches the first WindowManager obtained and reuses it for every later context.
	 */
	private static WindowManager getWindowManager(Context context) {
		if (mWindowManager == null) {
			mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		}
		return mWindowManager;
	}

	public static boolean isFloatWindowShowing() {

		if (floatWindowCircleView != null) {
			return true;
		} else {
			return false;
		}
	}

	public static void removeAllFloatWindowView() {
		WindowManager wm = getWindowManager(MJApplication.getApplication());
		if (floatWindowCircleView != null) {
			wm.removeView(floatWindowCircleView);
			floatWindowCircleView = null;
		}
	}
}
