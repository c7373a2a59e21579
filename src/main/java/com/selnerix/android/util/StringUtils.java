/*
 * Gathers static string helpers: blank and digit checks, int parsing with a -1 fallback, an MD5
 * hex digest, and reading a whole stream as UTF-8 text.
 */
package com.selnerix.android.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 字符串工具
 */
public class StringUtils {

    public static boolean isNullOrEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * 1 when every character is a digit, 0 otherwise
     */
    public static int isNumString(String str) {
        // Blank input returns 0 at once; a sign also fails the digit test, so "-5" gives 0.
        if (isNullOrEmpty(str)) {
            return 0;
        }
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return 0;
            }
        }
        return 1;
    }

    /**
     * The number in str, or -1 when there is none
     */
    public static int toInt(String str) {
        try {
            // Trimmed first, so " 42 " gives 42; null, "4x" and values beyond int range all give
            // -1.
            return Integer.parseInt(str.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    /**
     * 32 lowercase hex characters, as MMD5Util gives
     */
    public static String getMD5(String str) {
        return MMD5Util.getMessageDigest(str.getBytes());
    }

    public static String convertStreamToString(InputStream is) {
        StringBuilder sb = new StringBuilder();
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Every line read gets a newline appended, so CRLF endings become a plain newline
                // and a non-empty result ends with one.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException ignored) {
            }
        }
        return sb.toString();
    }
}
