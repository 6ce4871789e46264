/*
 * Installs itself as the process-wide default uncaught-exception handler. It logs the throwable
 * with the class name of the activity it was installed for, then passes the crash to the handler
 * it replaced.
 */
package com.taltalio.ehealthcard.weight.systemBug;

import android.app.Activity;
import android.util.Log;

/**
 * Reports an uncaught crash with the screen it happened on (to the log), then hands it on to the
 * handler that was installed before.
 */
public class CrashReporter implements Thread.UncaughtExceptionHandler {

    private final String screen;
    private final Thread.UncaughtExceptionHandler previous;

    private CrashReporter(String screen, Thread.UncaughtExceptionHandler previous) {
        this.screen = screen;
        this.previous = previous;
    }

    public static void install(Activity activity) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // An earlier CrashReporter is unwrapped, so calling install for each new activity swaps
        // the screen name instead of stacking reporters that would log one crash several times.
        if (current instanceof CrashReporter) current = ((CrashReporter) current).previous;
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(activity.getClass().getName(), current));
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        Log.e("CrashReporter", "crash on " + screen + " in thread " + t.getName(), e);
        // With no earlier handler, the crash is only logged here.
        if (previous != null) previous.uncaughtException(t, e);
    }
}
