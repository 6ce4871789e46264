/*
 * Formats the current moment as a fourteen-digit timestamp string.
 */
package com.fenbetor.onepay.sdk.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具
 */
public class DateUtil {

	/** 当前时间, 格式 yyyyMMddHHmmss */
	public static String getCurrentDateTime() {
		// A new formatter is made on each call because SimpleDateFormat is not thread-safe; the
		// JVM default time zone applies.
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}
}
