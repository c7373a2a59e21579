/*
 * Loads the drawable through the application's resources and returns its intrinsic size in pixels;
 * a drawable with no intrinsic size gives -1 for it.
 */
package com.selnerix.android.util;

import android.graphics.drawable.Drawable;

import com.selnerix.android.ui.MJApplication;

/**
 * 图片工具
 */
public class ImageUtils {

	/**
	 * 图片资源的显示尺寸(像素)
	 *
	 * @return {宽, 高}
	 */
	public static int[] getImageSize(int drawableRes) {
		Drawable drawable = MJApplication.getApplication().getResources().getDrawable(drawableRes, null);
		return new int[] { drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight() };
	}
}
