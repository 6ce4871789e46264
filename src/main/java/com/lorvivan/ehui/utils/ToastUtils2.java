/*
 * Shows text through the context AppUtils2 holds, so nothing appears before AppUtils2.init has
 * run.
 */
package com.lorvivan.ehui.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context, from any thread (posted to the main thread).
 * Empty messages are not shown.
 */
public class ToastUtils2 {

    /**
     * The handler is built at class load on the main looper, so it posts to the main thread
     * whichever thread first loads the class.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(final CharSequence msg) {
        final Context context = AppUtils2.getContext();
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        // On the main thread the toast shows at once. From other threads it is posted, so the call
        // returns before it appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    public static void show(int resId) {
        Context context = AppUtils2.getContext();
        // The string is resolved on the calling thread, then passed to show(CharSequence), which
        // does the empty check and the thread switch.
        if (context != null) {
            show(context.getString(resId));
        }
    }
}
