/*
 * Gathers device facts: screen metrics, status bar height, storage state, app version, phone
 * number and whether the app's process is in the foreground. Screen values come from a
 * DisplayMetrics taken from MJApplication when the class first loads, so the application must
 * exist by then, and later changes such as rotation are not seen. The other methods query system
 * services or the package manager on each call.
 */
package com.selnerix.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;

import com.selnerix.android.ui.MJApplication;

import java.lang.reflect.Field;
import java.util.List;

public class DeviceUtils {

	private static DisplayMetrics dm = MJApplication.getApplication().getResources().getDisplayMetrics();
	
	public static int getPixelFromDip(float dipValue){
		// applyDimension scales by density; the +0.5 then rounds to nearest before truncation.
		return (int)(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, dm)+0.5f);
	}
	
	public static int[] getScreenSize(){
		int[] ints = new int[2];
		ints[0] = dm.widthPixels;
		ints[1] = dm.heightPixels;
		return ints;
	}
	public static int getScreenWidth(){
		return dm.widthPixels;
	}
	public static int getScreenHeight(){
		return dm.heightPixels;
	}

	public static int getStatusBarHeight() {
		int result = 0;
		try {
			// Reads the internal dimen id by reflection and resolves it to pixels; any failure
			// leaves the result at 0.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int resId = (Integer) field.get(obj);
			result = MJApplication.getApplication().getResources().getDimensionPixelSize(resId);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 检查SD卡是否存在
	 */
	public static boolean isSdcardExisting() {
		final String state = Environment.getExternalStorageState();
		if (state.equals(Environment.MEDIA_MOUNTED)) {
			return true;
		}
		return false;
	}
	
	public static String getVersion(Context context) {// 获取版本号
		// Stays a single space if the package lookup fails.
		String version = " ";
		try {
			PackageManager manager = context.getPackageManager();
			PackageInfo info = manager.getPackageInfo(context.getPackageName(),
					0);
			version = info.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}
	public static String getMobileNumber(Context context){
		TelephonyManager tm = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
		String number = tm.getLine1Number();
		// Only a 14-character number is shortened, keeping everything after its first three
		// characters (14 becomes 11); other lengths and null pass through unchanged.
		if(!TextUtils.isEmpty(number) && number.length() == 14){
			number = number.substring(3, number.length());
		}
		return number;
	}
	
	public static boolean isAppRunAtBackground(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// Only the entry whose process name equals the package name is checked; if none matches,
		// the app is reported as not in background.
		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(context.getPackageName())) {
				Log.i(context.getPackageName(), "此appimportace ="
						+ appProcess.importance
						+ ",context.getClass().getName()="
						+ context.getClass().getName());
				// Any importance other than IMPORTANCE_FOREGROUND, visible included, counts as
				// background.
				if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					Log.i(context.getPackageName(), "处于后台"
							+ appProcess.processName);
					return true;
				} else {
					Log.i(context.getPackageName(), "处于前台"
							+ appProcess.processName);
					return false;
				}
			}
		}
		return false;
	}
}
