/*
 * Converts between dp and px using the screen density, cached in a static field from the first
 * Context passed and never refreshed.
 */
package com.selnerix.android.util;

import android.content.Context;

public class DensityUtil {
	private static float scale = 0;
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dpValue) {
		if(scale == 0){
			scale = context.getResources().getDisplayMetrics().density;
		}
		// Adding 0.5 before the int cast rounds positive values to nearest, e.g. 3dp at density
		// 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dpValue * scale + 0.5f);
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	 */
	public static int px2dip(Context context, float pxValue) {
		if(scale == 0){
			scale = context.getResources().getDisplayMetrics().density;
		}
		return (int) (pxValue / scale + 0.5f);
	}
}
