/*
 * Declares the app's custom push-message permission name as a constant.
 */
package com.selnerix.android;

public final class Manifest {
	public static final class permission {
		public static final java.lang.String JPUSH_MESSAGE = "com.selnerix.android.permission.JPUSH_MESSAGE";
	}
}
