/*
 * Static logging switch for the face detector: only the two error methods ever write, through
 * Android's Log.e, and only after setDebugEnabled(true); every other level discards its message.
 */
package app.face;

import android.util.Log;

public class DebugLog {
    public static final String TAG = "PaFaceDetector";

    /**
     * Starts false, so nothing is logged until a caller turns it on; being static, one switch
     * covers every caller of this class.
     */
    private static boolean debugEnabled = false;

    public static void logDebug(String message) {
    }

    public static void logError(String message) {
        if (debugEnabled) {
            Log.e(TAG, message);
        }
    }

    public static void logWarn(String message) {
    }

    public static void logTrace(String message) {
    }

    public static void logWtf(String message) {
    }

    public static void logDebugWithTag(String tag, String message) {
    }

    public static void logErrorWithTag(String tag, String message) {
        if (debugEnabled) {
            Log.e(tag, message);
        }
    }

    public static void logWarnWithTag(String tag, String message) {
    }

    public static void logTraceWithTag(String tag, String message) {
    }

    public static void logWtfWithTag(String tag, String message) {
    }

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

}
