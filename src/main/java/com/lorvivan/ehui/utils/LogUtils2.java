/*
 * Every call ends in verboseTagged, which checks the AppUtils2 switch each time, so changing it
 * takes effect at once.
 */
package com.lorvivan.ehui.utils;

import android.util.Log;

/**
 * Logcat output that is written only while AppUtils2.isLogEnabled().
 */
public class LogUtils2 {

    private static final String TAG = "ehui";

    public static void verbose(String msg) {
        verboseTagged(TAG, msg);
    }

    public static void verboseTagged(String tag, String msg) {
        if (AppUtils2.isLogEnabled()) {
            // String.valueOf turns a null message into the text null for Log.v.
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void logJson(String json) {
        verboseTagged("json", json);
    }
}
