/*
 * Draggable floating icon that FloatWindowManager adds to the window manager, passing the shared
 * layout params through setParams before any touch arrives. The constructor inflates the icon
 * layout and publishes its size through the static windowViewWidth and windowViewHeight. For a
 * logged-in user it also asks the server for the pending message count to show in msgCountTv.
 * Dragging moves the window with the finger, while a short tap opens FloatWindowMainActivity.
 */
package com.selnerix.android.ui.floatwindow;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selnerix.android.R;
import com.selnerix.android.api.HttpResponseHandler;
import com.selnerix.android.api.MiJobApi;
import com.selnerix.android.model.post.JobPushResponseModel;
import com.selnerix.android.ui.login.LoginHelper;
import com.selnerix.android.util.DeviceUtils;
import com.selnerix.android.util.MCheckerUtil;

public class FloatWindowShortcutView extends LinearLayout {
	private Context mContext;

	/**
	 * windowManager用来更新悬浮窗口的布局
	 */
	private WindowManager windowManager;
	/**
	 * 浮动窗口的布局参数
	 */
	private WindowManager.LayoutParams mParams;
	/**
	 * 浮动窗口的默认宽高值
	 */
	public static int windowViewWidth;
	public static int windowViewHeight;
	/**
	 * 记录手指按下时在屏幕中的坐标值
	 */
	private float xInScreen;
	private float yInScreen;
	/**
	 * 记录手指按下时在视图中的坐标值
	 */
	private float xInView;
	private float yInView;
	private ImageView circleView_img;

	private FrameLayout floatWindowLayout;
	public TextView msgCountTv;

	public FloatWindowShortcutView(Context context) {
		super(context);
		mContext = context;
		windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		LayoutInflater.from(context).inflate(R.layout.fw_main_icon, this);
		circleView_img = (ImageView) findViewById(R.id.circle_img);
		floatWindowLayout = (FrameLayout) findViewById(R.id.main_icon);
		msgCountTv = (TextView) findViewById(R.id.msg_count);

		// Static so FloatWindowManager can size the window params from them; each new instance
		// overwrites them.
		windowViewWidth = floatWindowLayout.getLayoutParams().width;
		windowViewHeight = floatWindowLayout.getLayoutParams().height;
		loadData();
	}

	private void loadData() {
		// Logged-out users get no request, so the badge keeps whatever state the layout gives it.
		if (LoginHelper.isLogin()) {
			MiJobApi.getPushMsgNumber(LoginHelper.getLoginUid(), new HttpResponseHandler<JobPushResponseModel>() {

				@Override
				protected void onFail(int errorNo, String description) {
				}

				@Override
				protected void onFinish() {
				}

				@Override
				protected void onSuccess(JobPushResponseModel responseModel) {
					if (responseModel.data != null) {
						// The count is shown only when data is present, the code equals
						// SUCCESS_CODE and num is above zero; failure and finish callbacks do
						// nothing.
						if (responseModel.code == HttpResponseHandler.SUCCESS_CODE) {
							if (responseModel.data.num > 0) {
								msgCountTv.setVisibility(View.VISIBLE);
								msgCountTv.setText(" " + responseModel.data.num);
							}
						}
					}
				}

			});
		}
	}

	private void openFloatWindowMainMenu() {
		Intent intent = new Intent(mContext, FloatWindowMainActivity.class);
		// NEW_TASK is needed because mContext may not be an Activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		mContext.startActivity(intent);
	}

	/**
	 * 更新圆状浮动窗口大小
	 */
	private void updateFloatCircleViewStatus() {
		// Resets the window to the default size before each move and on release.
		mParams.width = windowViewWidth;
		mParams.height = windowViewHeight;
		windowManager.updateViewLayout(this, mParams);
	}

	private void updateMsgNotification() {
		circleView_img.setImageResource(R.drawable.new_msg_notification);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xInView = event.getX();
			yInView = event.getY();
			xInScreen = event.getRawX();
			yInScreen = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			updateFloatCircleViewStatus();
			// Subtracting the in-view offset keeps the grabbed point under the finger. For
			// example, raw (500, 900), offset (20, 30) and a 60 px status bar give x 480 and y
			// 810.
			mParams.x = (int) (event.getRawX() - xInView);
			mParams.y = (int) (event.getRawY() - DeviceUtils.getStatusBarHeight() - yInView);
			windowManager.updateViewLayout(this, mParams);
			break;
		case MotionEvent.ACTION_UP:
			updateFloatCircleViewStatus();
			// A release within 5 px of the press on both axes counts as a tap.
			// MCheckerUtil.isFastDoubleClick filters quick repeats so one tap opens one menu.
			if (Math.abs(event.getRawX() - xInScreen) < 5 && Math.abs(event.getRawY() - yInScreen) < 5) {
				if (!MCheckerUtil.isFastDoubleClick()) {
					openFloatWindowMainMenu();
				}
			}
			break;
		}
		return true;
	}

	/**
	 * Must be called before the first ACTION_MOVE or ACTION_UP, since both write to mParams.
	 */
	public void setParams(WindowManager.LayoutParams params) {
		mParams = params;
	}

}
