/*
 * Every helper is static and reads the shared ServerTimeSync.enabled flag at call time, so a
 * change to that flag takes effect on the next call without any setup. When the flag is false,
 * even the error helpers stay silent.
 */
package logging;

import android.util.Log;

import app.timesync.ServerTimeSync;

// Only error messages reach the log; the other levels produce no output.
public class DebugLog {

    public static final void debug(String tag, String message) {
        // Neither the tag nor the throwable is used at this level.
        if (ServerTimeSync.enabled) {
            new StringBuilder().append(message).append("");
        }

    }

    public static final void debugWithThrowable(String tag, String message, Throwable t) {
        if (ServerTimeSync.enabled) {
            new StringBuilder().append(message).append("");
        }

    }

    public static final void error(String tag, String message) {
        if (ServerTimeSync.enabled) {
            // Concatenating with an empty string turns a null message into the text null, so Log.e
            // always receives a non-null string.
            Log.e(tag, "" + message);
        }

    }

    public static final void errorWithThrowable(String tag, String message, Throwable t) {
        if (ServerTimeSync.enabled) {
            // The throwable is handed to Log.e, which appends its stack trace after the message.
            Log.e(tag, "" + message, t);
        }

    }

    public static final void info(String tag, String message) {
        if (ServerTimeSync.enabled) {
            new StringBuilder().append(message).append("");
        }

    }

    public static final void infoWithThrowable(String tag, String message, Throwable t) {
        if (ServerTimeSync.enabled) {
            new StringBuilder().append(message).append("");
        }

    }

    public static final void warn(String tag, String message) {
        if (ServerTimeSync.enabled) {
            new StringBuilder().append(message).append("");
        }

    }

    public static final void warnWithThrowable(String tag, String message, Throwable t) {
        if (ServerTimeSync.enabled) {
            new StringBuilder().append(message).append("");
        }

    }

    public static final void verbose(String tag, String message) {
        boolean enabled = ServerTimeSync.enabled;
    }

    public static final void verboseWithThrowable(String tag, String message, Throwable t) {
        boolean enabled = ServerTimeSync.enabled;
    }
}
