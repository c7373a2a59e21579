/*
 * Keeps two static, process-wide maps keyed by the same string: one holds a lazily created
 * CacheBean per key, the other a per-key map of named parameter values. get and putParam create
 * entries on demand, getParam only reads and returns null for an unknown key, and clean removes
 * both entries for a key.
 */
package com.selnerix.android.common;

import java.util.HashMap;
import java.util.Map;

public class CacheBean {

	private static Map<String, CacheBean> cacheBeanMap = new HashMap<String, CacheBean>();

	/**
	 * 参数
	 */
	private static Map<String, Map<String, Object>> paramMap = new HashMap<String, Map<String, Object>>();

	public static void clean(String key) {
		cacheBeanMap.remove(key);
		paramMap.remove(key);
	}

	public static CacheBean get(String key) {
		CacheBean paramCacheBean = cacheBeanMap.get(key);
		if (paramCacheBean == null) {
			paramCacheBean = new CacheBean();
			cacheBeanMap.put(key, paramCacheBean);
		}
		return paramCacheBean;
	}

	public static Object getParam(String key, String paramKye) {

		Map<String, Object> paramTemMap = paramMap.get(key);
		if (paramTemMap == null) {
			return null;
		}
		return paramTemMap.get(paramKye);
	}

	public static void putParam(String key, String parmKey, Object value) {
		// The inner map is created on a key's first parameter, and putting it back is harmless
		// when it already exists.
		Map<String, Object> paramTemMap = paramMap.get(key);
		if (paramTemMap == null) {
			paramTemMap = new HashMap<String, Object>();
		}
		paramTemMap.put(parmKey, value);
		paramMap.put(key, paramTemMap);
	}

}
