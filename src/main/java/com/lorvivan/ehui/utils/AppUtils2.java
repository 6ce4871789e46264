/*
 * A static holder that the Application fills once through init(). ToastUtils2 and LogUtils2 read
 * the context and the log switch from it.
 */
package com.lorvivan.ehui.utils;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application context and the debug/log switches; the Application sets them with init().
 */
public class AppUtils2 {

    private static Application app;
    private static boolean debug;
    private static boolean logEnabled;
    /**
     * Logging starts equal to the debug flag passed to init, and setLogEnabled can change it
     * later. privacyAccepted starts false and only its setter changes it.
     */
    private static boolean privacyAccepted;

    public static void init(Application application, boolean isDebug) {
        app = application;
        debug = isDebug;
        logEnabled = isDebug;
    }

    /**
     * This is null until init() has run, and ToastUtils2 then returns without showing anything.
     */
    public static Context getContext() {
        return app;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public static boolean isPrivacyAccepted() {
        return privacyAccepted;
    }

    public static void setPrivacyAccepted(boolean accepted) {
        privacyAccepted = accepted;
    }
}
