/*
 * Converts between Unix timestamps in seconds and formatted date strings, using SimpleDateFormat
 * in the default time zone and "yyyy-MM-dd HH:mm:ss" when no pattern is given.
 */
package com.selnerix.android.util;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
	public static String getFormatTime(long timestamp, String dateFormat) {
		if (dateFormat == null || dateFormat.isEmpty()) {
			dateFormat = "yyyy-MM-dd HH:mm:ss";
		}
		SimpleDateFormat format = new SimpleDateFormat(dateFormat);
		// Seconds become milliseconds by appending "000" to the decimal text, e.g. 1500000000
		// becomes 1500000000000.
		return format.format(new Date(Long.valueOf(timestamp + "000")));
	}


	public static String getFormatTime(String timestamp, String dateFormat) {
		// null and "0" both yield the literal 至今 instead of a date, an empty string or "null"
		// yields "", and other non-numeric text makes Long.valueOf throw NumberFormatException.
		if (null == timestamp) {
			timestamp = "至今";
		} else if (null != timestamp && timestamp.equals("0")) {
			timestamp = "至今";

		} else if (timestamp == null || timestamp.isEmpty()
				|| timestamp.equals("null")) {
			timestamp = "";
		} else {

			if (dateFormat == null || dateFormat.isEmpty()) {
				dateFormat = "yyyy-MM-dd HH:mm:ss";
			}

			SimpleDateFormat format = new SimpleDateFormat(dateFormat);
			timestamp = format.format(new Date(Long.valueOf(timestamp + "000")));// 转化为字符串格式
		}
		return timestamp;
	}
	
	/**
	 * Parses time with toFormat and returns whole seconds since the epoch, truncated; empty input
	 * or any parse failure returns 0.
	 */
	public static long getTimeInSeconds(String time, String toFormat) {
		if(StringUtils.isNullOrEmpty(time)){
			return 0;
		}
		else {
		    Calendar c = Calendar.getInstance();
		    try {
		        c.setTime(new SimpleDateFormat(toFormat).parse(time));
		    } catch(Exception e) {
		        return 0;
		    }
		    return c.getTimeInMillis()/1000;
		}
	}
	
	/**
	 * Same conversion with the fixed "yyyy-MM-dd" pattern, returned as decimal text; empty input
	 * or a parse failure returns "".
	 */
	public static String getTimeInSeconds(String time){
		if (TextUtils.isEmpty(time)) {
			return "";
		} else {
		    Calendar c = Calendar.getInstance();
		    try {
		        c.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(time));
		    } catch(Exception e) {
		        return "";
		    }
		    return String.valueOf((c.getTimeInMillis()/1000));
		}
	}
}
