/*
 * Null-safe empty checks for strings; whitespace counts as content, so " " is not empty.
 */
package com.fenbetor.onepay.sdk.utils;

/**
 * 字符串工具
 */
public class StringUtil {

	/** null 或空串 */
	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}
}
