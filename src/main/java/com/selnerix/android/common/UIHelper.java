/*
 * Gathers static screen helpers that take a Context or the application object to start activities,
 * check login input or format values, and none keeps state of its own. The goTo methods start
 * activities from the application rather than an activity, so they add FLAG_ACTIVITY_NEW_TASK, and
 * each first stores the string "true" under IS_COME_FROM_FLOAT_WINDOW.
 */
package com.selnerix.android.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ProgressBar;

import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.base.BaseActivity;
import com.selnerix.android.model.reward.AreaTotalEntity;
import com.selnerix.android.ui.MJApplication;
import com.selnerix.android.ui.MainActivity;
import com.selnerix.android.ui.jobrecommend.JobRecommendActivity;
import com.selnerix.android.ui.login.LoginAndRegisterActivity;
import com.selnerix.android.ui.mysearch.MysearchHomeActivity;
import com.selnerix.android.ui.resume.MyResumeActivity;
import com.selnerix.android.util.StringUtils;
import com.selnerix.android.widget.dialog.AlertDialog;

import java.io.File;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit.mime.TypedFile;

public class UIHelper {

	public static void doSendKeyBackEvent(Context context) {
		// Calls onKeyDown directly with a synthetic ACTION_DOWN back event, so only the activity's
		// own key handling runs, and a context that is not an Activity is ignored.
		if (context instanceof BaseActivity) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK);
			((BaseActivity) context).onKeyDown(KeyEvent.KEYCODE_BACK, event);
		} else if (context instanceof Activity) {
			KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN,
					KeyEvent.KEYCODE_BACK);
			((Activity) context).onKeyDown(KeyEvent.KEYCODE_BACK, event);
		}
	}

	public static String getAreaAddress(AreaTotalEntity area) {
		// Starts with the province and appends city and district only when non-empty and different
		// from the level above, so province A, city A and district B give "A B".
		String address = area.provinceEntity.name;
		if (!area.provinceEntity.name.equals(area.cityEntity.name)
				&& !StringUtils.isNullOrEmpty(area.cityEntity.name)) {
			address = address + " " + area.cityEntity.name;
		}
		if (!TextUtils.equals(area.cityEntity.name, area.distEntity.name)
				&& !StringUtils.isNullOrEmpty(area.distEntity.name)) {
			address = address + " " + area.distEntity.name;
		}
		return address;
	}

	public static String getBaseActivityName(Context context) {
		ActivityManager activityManager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		// Asks only for the top task and returns its root activity's class name, and the fallback
		// string is used only when the list is null.
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager
				.getRunningTasks(1);
		String baseActivityName = "com.selnerix.android";
		if (runningTasks != null) {
			ActivityManager.RunningTaskInfo runningTaskInfo = runningTasks
					.get(0);
			baseActivityName = runningTaskInfo.baseActivity.getClassName();
		}
		return baseActivityName;
	}

	public static void goMainActivity(Context context) {
		// Starts MainActivity without extra flags, so context should be an Activity, while
		// goMainActivityWithNewTask adds FLAG_ACTIVITY_NEW_TASK for other contexts.
		Intent i = new Intent(context, MainActivity.class);
		context.startActivity(i);
	}

	public static void goMainActivityWithNewTask(Context context) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	public static void goToJobRecommendActivity() {
		MJApplication.getApplication().setProperty(
				Constant.IS_COME_FROM_FLOAT_WINDOW, "true");
		Intent intent = new Intent(MJApplication.getApplication(),
				JobRecommendActivity.class);
		intent.putExtra("key_is_recommending", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MJApplication.getApplication().startActivity(intent);
	}

	public static void goToMyResumeActivity() {
		MJApplication.getApplication().setProperty(
				Constant.IS_COME_FROM_FLOAT_WINDOW, "true");
		Intent intent = new Intent(MJApplication.getApplication(),
				MyResumeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MJApplication.getApplication().startActivity(intent);
	}

	public static void goToMySearchHomeActivity() {
		MJApplication.getApplication().setProperty(
				Constant.IS_COME_FROM_FLOAT_WINDOW, "true");
		Intent intent = new Intent(MJApplication.getApplication(),
				MysearchHomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MJApplication.getApplication().startActivity(intent);
	}

	public static boolean isLoginMobileNumberValid(String st) {
		// A number must be 11 digits, pass isNumString and start with an allowed prefix: 13x, 15x
		// except 154, 170, 176 to 178, 145, 147 or 18x, so 15412345678 fails.
		String regExp = "^((13[0-9])|(15[^4,\\D])|(17[0,6-8])|(147)|(145)|(18[0-9]))\\d{8}$";

		Pattern p = Pattern.compile(regExp);

		Matcher m = p.matcher(st);

		return st.length() == 11 && StringUtils.isNumString(st) == 1
				&& m.find();

	}

	public static boolean isVerifyCodeValid(String st, int length) {
		// Checks the length only, not that the characters are digits.
		return st.length() == length;
	}

	public static void setProgress(ProgressBar progressBar, String str) {
		if (progressBar == null || TextUtils.isEmpty(str)) {
			return;
		}
		// Drops the last character, such as the % in "45%", and parses the rest as an int, giving
		// 45.
		int num = Integer.parseInt(str.substring(0, str.length() - 1));
		progressBar.setProgress(num);
	}

	public static void showLoginDialog(final Context context) {
		// Confirm opens LoginAndRegisterActivity from the given context, and the cancel listener
		// does nothing of its own.
		new AlertDialog(context).builder().setTitle("提示").setMsg("请先登录/注册！")
				.setPositiveButton("确认", new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(context, LoginAndRegisterActivity.class);
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", new View.OnClickListener() {

					@Override
					public void onClick(View v) {

					}
				}).show();
	}

	public static void uploadImage(final int resumeId, final String filePath,
			final HttpResponseHandler handler) {
		new Thread(new Runnable() {

			@Override
			public void run() {
				File file = new File(filePath);
				TypedFile typedFile = new TypedFile("image/*", file);
				MiJobApi.updateResumeHeadIcon(resumeId, typedFile, handler);
			}
		}).start();
	}
}
