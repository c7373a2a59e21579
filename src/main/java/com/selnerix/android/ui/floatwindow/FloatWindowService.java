/*
 * Ties the floating view to the service's life: every start asks FloatWindowManager to add it, and
 * destroying the service removes it.
 */
package com.selnerix.android.ui.floatwindow;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * 悬浮窗服务: 由 FloatWindowManager.createFloatWindow 启动, 显示悬浮的圆形快捷视图;
 * closeFloatWindow 停止服务时移除该视图
 */
public class FloatWindowService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 已显示时 createWindowCircleView 不会再添加
		FloatWindowManager.createWindowCircleView(this);
		// START_STICKY has the system restart a killed service, running this method again.
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		FloatWindowManager.removeAllFloatWindowView();
	}
}
