/*
 * Application subclass that publishes itself through a static accessor and, on process start,
 * initializes preferences under a fixed name, the Baidu map SDK, a status-list request, JPush push
 * and the image loader, in that order. Its property methods forward to the AppConfig instance
 * obtained for this context, so any code can read and write settings through getApplication().
 */
package com.selnerix.android.ui;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.selnerix.android.common.AppConfig;
import com.selnerix.android.model.jobrecommend.MJobRecommendGetListMenuIdUtil;
import com.selnerix.android.util.SharedPreferenceUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.LRULimitedMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.util.Properties;

public class MJApplication extends Application {
	private static MJApplication mMJApplication;

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned before init() so code reached from init() can already call getApplication().
		mMJApplication = this;

		init();
	}

	private void init() {
		SharedPreferenceUtils.initWith(this, "SELNERIX");

		SDKInitializer.initialize(getApplicationContext());// 百度地图初始化

		MJobRecommendGetListMenuIdUtil.doGetStatusListRequest();
		// 初始化JPush 推送
		JPushInterface.setDebugMode(true);
		JPushInterface.init(this);
		// 初始imageLoder
		initImageLoader(getApplicationContext());
	}

	protected void initImageLoader(Context context) {
		// A tenth of the heap limit: for example, 268435456 bytes gives 26843545, and the cast
		// truncates.
		int memoryCacheSize = (int) (Runtime.getRuntime().maxMemory() / 10);
		// LIFO loads the most recently requested image first, and disk cache files are named by
		// the MD5 of the image URI.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				context)
				.memoryCache(new LRULimitedMemoryCache(memoryCacheSize))
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		// Must run before any image is displayed through the loader.
		ImageLoader.getInstance().init(config);
	}

	/**
	 * Returns null until onCreate has run.
	 */
	public static MJApplication getApplication() {
		return mMJApplication;
	}

	public void setProperties(Properties ps) {
		AppConfig.getAppConfig(this).set(ps);
	}

	public Properties getProperties() {
		return AppConfig.getAppConfig(this).get();
	}

	public void setProperty(String key, String value) {
		AppConfig.getAppConfig(this).set(key, value);
	}

	public String getProperty(String key) {
		return AppConfig.getAppConfig(this).get(key);
	}

	public void removeProperty(String... key) {
		AppConfig.getAppConfig(this).remove(key);
	}
}
