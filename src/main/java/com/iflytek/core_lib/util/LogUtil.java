/*
 * Wraps android.util.Log behind one static switch, mLoggingEnabled. When it is true, each method
 * forwards to the matching Log method and returns that result. When it is false, nothing is
 * written and 0 is returned. setDebugLogging changes the switch for every caller in the process at
 * once.
 */
package com.iflytek.core_lib.util;

import android.util.Log;

/**
 * 通用日志工具类
 */

public class LogUtil {

	/**
	 * 设置是否开启日志打印
	 */
	protected static boolean mLoggingEnabled = true;

	public static int d(String tag, String msg) {
		if (mLoggingEnabled) {
			return Log.d(tag, msg);
		}
		return 0;
	}

	/**
	 * Despite the name, logs at error level and under a fixed tag instead of one from the caller.
	 */
	public static int debug(String msg){
		if (mLoggingEnabled){
			return Log.e("iflytek_unic_watcher", msg);
		}
		return 0;
	}

	public static int e(String tag, String msg) {
		if (mLoggingEnabled) {
			return Log.e(tag, msg);
		}
		return 0;
	}

	public static int i(String tag, String msg) {
		if (mLoggingEnabled) {
			return Log.i(tag, msg);
		}
		return 0;
	}

	public static int v(String tag, String msg) {
		if (mLoggingEnabled) {
			return Log.v(tag, msg);
		}
		return 0;
	}

	public static int w(String tag, String msg) {
		if (mLoggingEnabled) {
			return Log.w(tag, msg);
		}
		return 0;
	}


	public static int d(String tag, String msg, Throwable tr) {
		if (mLoggingEnabled) {
			return Log.d(tag, msg, tr);
		}
		return 0;
	}

	public static int e(String tag, String msg, Throwable tr) {
		if (mLoggingEnabled) {
			return Log.e(tag, msg, tr);
		}
		return 0;
	}

	public static int i(String tag, String msg, Throwable tr) {
		if (mLoggingEnabled) {
			return Log.i(tag, msg, tr);
		}
		return 0;
	}

	public static int v(String tag, String msg, Throwable tr) {
		if (mLoggingEnabled) {
			return Log.v(tag, msg, tr);
		}
		return 0;
	}

	public static int w(String tag, String msg, Throwable tr) {
		if (mLoggingEnabled) {
			return Log.w(tag, msg, tr);
		}
		return 0;
	}

	/**
	 * Logs only the throwable, with no message text.
	 */
	public static int w(String tag, Throwable t) {
		if (mLoggingEnabled) {
			return Log.w(tag, t);
		}
		return 0;
	}

	/**
	 * 获取是否开启日志打印
	 */
	public static boolean isDebugLogging() {
		return mLoggingEnabled;
	}

	/**
	 * 设置是否开启日志打印
	 *
	 * @param enabled
	 *            true表示开启，false则不开启
	 */
	public static void setDebugLogging(boolean enabled) {
		mLoggingEnabled = enabled;
	}
}
