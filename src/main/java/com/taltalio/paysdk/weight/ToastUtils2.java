/*
 * Shows short text messages as toasts in a blue or a red style, posting every display onto the
 * main thread so callers on any thread can use it. All public methods funnel into
 * showBlueTextWithDuration or showRedTextWithDuration after resolving a string resource or
 * applying String.format; the rest only fill in Toast.LENGTH_SHORT as the duration. Both colour
 * paths share one static toast and its TextView, so a new message replaces the text of the one
 * already built rather than making a second toast, and the colour is reapplied on each call.
 */
package com.taltalio.paysdk.weight;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.taltalio.paysdk.R;

public class ToastUtils2 {
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_SUCCESS = 1;
    public static final int STATUS_WARNING = 2;
    public static final int STATUS_ERROR = 3;
    public static final int STATUS_INFO = 4;
    /**
     * Throws if reached, so the class cannot be instantiated even through reflection; everything
     * it offers is static.
     */
    private ToastUtils2() {
        throw new AssertionError();
    }

    /**
     * Created by the first call of either colour and never cleared here; it is built with that
     * first call's Context and duration, so later calls do not change the duration.
     */
    private static Toast toast;
    /**
     * Custom view set on the shared toast; its text, background and text colour are what each call
     * changes.
     */
    private static TextView toastView;

    /**
     * Bound to the main looper so the toast work runs on the UI thread whatever thread the caller
     * is on.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void showBlueResource(final Context context, int resId) {
        showBlueTextWithDuration(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showBlueResourceWithDuration(final Context context, int resId, int duration) {
        showBlueTextWithDuration(context, context.getResources().getText(resId), duration);
    }

    public static void showBlueFormattedResourceWithDuration(final Context context, int resId, int duration, Object... param) {
        // getString rather than getText because String.format needs a String format; any styling
        // spans in the resource are lost.
        showBlueTextWithDuration(context, String.format(context.getResources().getString(resId), param), duration);
    }

    public static void showBlueFormattedResource(final Context context, int resId, Object... param) {
        showBlueTextWithDuration(context, String.format(context.getResources().getString(resId), param), Toast.LENGTH_SHORT);
    }


    public static void showBlueText(final Context context, final CharSequence text) {
        showBlueTextWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the text in a blue styled toast on the main thread, reusing a single toast instance.
     */
    public static void showBlueTextWithDuration(final Context context, final CharSequence text, final int duration) {
        // A null context shows nothing and raises no error, and nothing is posted.
        if (context == null) {
            return;
        }
        // context, text and duration are captured and read later on the main thread, so the toast
        // appears after this method has returned.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Reuse needs both the toast and its view; otherwise a fresh pair is built. Reuse
                // only swaps the text and keeps the duration chosen at creation.
                if (toast != null && toastView != null) {
                    toastView.setText(text);
                } else {
                    toast = Toast.makeText(context, text, duration);
                    toastView = new TextView(context);
                    // Padding is in pixels and the text size in sp, as TextView takes them.
                    toastView.setPadding(36, 16, 36, 16);
                    toastView.setText(text);
                    toastView.setTextSize(15);
                    toastView.setGravity(Gravity.CENTER);
                    toast.setView(toastView);
                }
                // Set on every call, not only at creation, because the shared view may last have
                // been styled red.
                toastView.setBackgroundResource(R.drawable.onepay_toast_bg_blue);
                toastView.setTextColor(context.getResources().getColor(R.color.onepay_theme));

                toast.show();
            }
        });
    }

    public static void showBlueString(final Context context, String text) {
        showBlueTextWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showBlueFormattedStringWithDuration(final Context context, String text, int duration, Object... param) {
        showBlueTextWithDuration(context, String.format(text, param), duration);
    }

    public static void showBlueFormattedString(final Context context, String text, Object... param) {
        showBlueTextWithDuration(context, String.format(text, param), Toast.LENGTH_SHORT);
    }








    public static void showRedResource(final Context context, int resId) {
        showRedTextWithDuration(context, context.getResources().getText(resId), Toast.LENGTH_SHORT);
    }

    public static void showRedResourceWithDuration(final Context context, int resId, int duration) {
        showRedTextWithDuration(context, context.getResources().getText(resId), duration);
    }

    public static void showRedFormattedResourceWithDuration(final Context context, int resId, int duration, Object... param) {
        showRedTextWithDuration(context, String.format(context.getResources().getString(resId), param), duration);
    }

    public static void showRedFormattedResource(final Context context, int resId, Object... param) {
        showRedTextWithDuration(context, String.format(context.getResources().getString(resId), param), Toast.LENGTH_SHORT);
    }


    public static void showRedText(final Context context, final CharSequence text) {
        showRedTextWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    /**
     * Shows the text in a red styled toast on the main thread, reusing a single toast instance.
     */
    public static void showRedTextWithDuration(final Context context, final CharSequence text, final int duration) {
        if (context == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Same reuse rule as the blue path; a toast last shown in blue is recoloured
                // below.
                if (toast != null && toastView != null) {
                    toastView.setText(text);
                } else {
                    toast = Toast.makeText(context, text, duration);
                    toastView = new TextView(context);
                    toastView.setPadding(36, 16, 36, 16);
                    toastView.setText(text);
                    toastView.setTextSize(15);
                    toastView.setGravity(Gravity.CENTER);
                    toast.setView(toastView);
                }
                toastView.setBackgroundResource(R.drawable.onepay_toast_bg_red);
                toastView.setTextColor(context.getResources().getColor(R.color.onepay_theme_red));

                toast.show();
            }
        });
    }

    public static void showRedString(final Context context, String text) {
        showRedTextWithDuration(context, text, Toast.LENGTH_SHORT);
    }

    public static void showRedFormattedStringWithDuration(final Context context, String text, int duration, Object... param) {
        // text is itself the format string, so a literal percent sign in it must be written as %%
        // or String.format throws.
        showRedTextWithDuration(context, String.format(text, param), duration);
    }

    public static void showRedFormattedString(final Context context, String text, Object... param) {
        showRedTextWithDuration(context, String.format(text, param), Toast.LENGTH_SHORT);
    }

}
