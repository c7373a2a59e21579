/*
 * Hashes a byte array with MD5 and returns the digest as a 32-character lowercase hex string.
 */
package com.selnerix.android.util;

import java.security.MessageDigest;

public class MMD5Util {
	private MMD5Util() {
	}

	public static final String getMessageDigest(byte[] buffer) {
		char[] hexDigits = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'a', 'b', 'c', 'd', 'e', 'f' };
		String r = null;
		try {
			MessageDigest mdTemp = MessageDigest.getInstance("MD5");
			mdTemp.update(buffer);
			byte[] md = mdTemp.digest();
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte b = md[i];
				// The byte is sign-extended to int, so the 0xf mask is needed: b = -1 gives "ff".
				str[k++] = hexDigits[b >>> 4 & 0xf];
				str[k++] = hexDigits[b & 0xf];
			}

			r = new String(str);

		} catch (Exception e) {

		}
		// Stays null if any exception was thrown.
		return r;
	}
}
