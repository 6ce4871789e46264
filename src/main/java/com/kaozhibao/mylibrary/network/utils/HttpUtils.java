/*
 * Writes a misuse message to the Android error log under the tag OkHttpUtils and returns, so the
 * caller carries on.
 */
package com.kaozhibao.mylibrary.network.utils;

import android.util.Log;

/**
 * Small shared helpers of the network package.
 */
public class HttpUtils {

    /** Logs a misuse; the caller goes on. */
    public static void reportError(String msg) {
        Log.e("OkHttpUtils", msg);
    }
}
