/*
 * Encrypts and decrypts strings with DES/CBC/PKCS5 using the caller's key and the same IV on every
 * call, and carries ciphertext as uppercase hex. encode runs the bytes through the cipher and then
 * byte2hex, while decode runs hex2byte and then the cipher. On any exception both print the stack
 * trace and return src unchanged.
 */
package com.selnerix.android.common;

import android.annotation.SuppressLint;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密解密算法执行类
 */
@SuppressLint("TrulyRandom")
public class CyptoUtils {

	public static final String ALGORITHM_DES = "DES/CBC/PKCS5Padding";

	/**
	 * 二进制转十六进制字符串
	 */
	private static String byte2hex(byte[] b) {
		StringBuilder sb = new StringBuilder();

		String tmp = "";
		for (int n = 0; b != null && n < b.length; n++) {
			// Masking with 0xFF turns a negative byte such as -1 into 255, written FF, and single
			// digits get a leading 0.
			tmp = Integer.toHexString(b[n] & 0XFF);
			if (tmp.length() == 1) {
				sb.append('0');
			}
			sb.append(tmp);
		}

		return sb.toString().toUpperCase();
	}

	/**
	 * 解码，失败时返回原字符串
	 */
	public static String decode(String key, String src) {
		String result = src;
		if (src != null) {
			try {
				// DESKeySpec uses only the first 8 bytes of the key and throws if there are fewer,
				// which is caught below so src comes back.
				DESKeySpec desedeSpec = new DESKeySpec(key.getBytes());
				SecretKey skey = SecretKeyFactory.getInstance("DES")
						.generateSecret(desedeSpec);
				Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
				IvParameterSpec iv = new IvParameterSpec(
						"12345678".getBytes());
				cipher.init(Cipher.DECRYPT_MODE, skey, iv);
				result = new String(cipher.doFinal(hex2byte(src.getBytes())));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 加密，失败时返回原字符串
	 */
	@SuppressLint("TrulyRandom")
	public static String encode(String key, String src) {
		String result = src;
		if (src != null) {
			try {
				DESKeySpec desedeSpec = new DESKeySpec(key.getBytes());
				SecretKey skey = SecretKeyFactory.getInstance("DES")
						.generateSecret(desedeSpec);
				Cipher cipher = Cipher.getInstance(ALGORITHM_DES);
				IvParameterSpec iv = new IvParameterSpec(
						"12345678".getBytes());
				cipher.init(Cipher.ENCRYPT_MODE, skey, iv);
				result = byte2hex(cipher.doFinal(src.getBytes()));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return result;
	}

	/**
	 * 十六进制字符串转二进制
	 */
	private static byte[] hex2byte(byte[] b) {
		// Each byte needs two hex digits, so an odd length throws, and inside decode that lands in
		// its catch and returns the hex text unchanged.
		if ((b.length % 2) != 0) {
			throw new IllegalArgumentException();
		}
		byte[] b2 = new byte[b.length / 2];
		for (int n = 0; n < b.length; n += 2) {
			String item = new String(b, n, 2);
			b2[n / 2] = (byte) Integer.parseInt(item, 16);
		}
		return b2;
	}

	public void baseEncode() {
	}
}
