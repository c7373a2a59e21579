/*
 * Declares an empty utility class with no fields or methods.
 */
package com.selnerix.android.util;

public class ImageLoaderUtils {
}
