/*
 * A modal dialog that shows the wait layout centred on a transparent, dimmed window, can be shown
 * and dismissed from any thread, and lets a caller take over the back key. Both constructors end
 * in initWindow, so the window is set up before any show.
 */
package com.taltalio.paysdk.weight;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.taltalio.paysdk.R;

public class WaitDialog extends android.app.Dialog {

    /**
     * When set, the back key is reported here instead of closing the dialog.
     */
    private OnDismissListener dismissListener;

    public WaitDialog(Context context) {
        this(context, 0);
    }

    /**
     * Posts dismiss to the main thread and swallows failures both from posting and from dismiss
     * itself, printing their stack traces.
     */
    public void dismissSafely() {
        try {
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initWindow() {
        // requestWindowFeature must come before setContentView, or Android throws, so this order
        // has to stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        setContentView(R.layout.onepay_dialog_wait);
        getWindow().getAttributes().gravity = Gravity.CENTER;
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        GradientDrawable myGrad = new GradientDrawable();
        // A fully transparent background drawable so only the layout's own shapes show, while
        // setDimAmount darkens whatever is behind to half.
        myGrad.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(myGrad);
        getWindow().setDimAmount(0.5f);
    }

    /**
     * Copies the display's width in pixels into the width of the window's layout params object.
     */
    public void adjustWidthToScreen(Activity activity, int height) {
        WindowManager.LayoutParams params = getWindow().getAttributes();// 弹窗控件关联
        // 获取屏幕的宽度
        DisplayMetrics d = new DisplayMetrics();// 获取屏幕
        activity.getWindowManager().getDefaultDisplay().getMetrics(d);
        Rect rect = new Rect();
        View view = getWindow().getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        params.width = d.widthPixels;//布局宽;
    }

    /**
     * Same posting and exception handling as dismissSafely, for show.
     */
    public void showSafely() {
        try {
            new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    try {
                        show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 当用户按返回键时触发
     */
    @Override
    public void onBackPressed() {
        // With a listener the dialog stays open and the listener decides what happens; without one
        // the back key dismisses it, ignoring any exception.
        if (dismissListener != null) {
            dismissListener.onBackRequested();
        } else {
            try {
                dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    public WaitDialog(Context context, int themeResId) {
        super(context, themeResId);
        initWindow();
    }

    public void setDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    public interface OnDismissListener {
        void onBackRequested();
    }

}
