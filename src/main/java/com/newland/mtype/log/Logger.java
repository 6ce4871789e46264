/*
 * Forwards each level straight to the matching android.util.Log call under one fixed tag;
 * String.valueOf turns a null message into the text null.
 */
package com.newland.mtype.log;

/**
 * SDK logger; writes to android.util.Log under the owning class's simple name.
 */
public class Logger {
    private final String tag;

    /**
     * Package-private, so loggers are obtained through LoggerFactory, which shortens the tag.
     */
    Logger(String tag) {
        this.tag = tag;
    }

    /**
     * debug writes whether or not this returns true; callers use it to skip building costly
     * messages.
     */
    public boolean isDebugEnabled() {
        return android.util.Log.isLoggable(tag, android.util.Log.DEBUG);
    }

    public void debug(String msg) {
        android.util.Log.d(tag, String.valueOf(msg));
    }

    public void debug(String msg, Throwable t) {
        android.util.Log.d(tag, String.valueOf(msg), t);
    }

    public void info(String msg) {
        android.util.Log.i(tag, String.valueOf(msg));
    }

    public void warn(String msg) {
        android.util.Log.w(tag, String.valueOf(msg));
    }

    public void warn(String msg, Throwable t) {
        android.util.Log.w(tag, String.valueOf(msg), t);
    }

    public void error(String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }

    public void error(String msg, Throwable t) {
        android.util.Log.e(tag, String.valueOf(msg), t);
    }
}
