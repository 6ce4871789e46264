/*
 * Centered dialog with an hour range slider; the two labels follow the thumbs as hh:00 text, and
 * the select button hands both label texts to selectListener before dismissing. BaseDialog calls
 * setupContent on each attach, which wires the slider and applies either the range stored by
 * showWithRange or 0 to 24. showOnMainThread, showWithRange and dismissOnMainThread post show or
 * dismiss to the main looper instead of running it on the caller's thread.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.exception.BaseException;

public class TimeRangeDialog extends BaseDialog {

    private OnBackListener backListener;
    private OnTimeSelectedListener selectListener;
    private MaterialRangeSlider timeSlider;
    private TextView minTimeView;
    private TextView maxTimeView;
    private int[] pendingRange;

    public TimeRangeDialog(Context context) {
        this(context, 0);
    }

    public TimeRangeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * 获取选择时间的回调
     */
    public OnTimeSelectedListener getSelectListener() {
        return selectListener;
    }

    public void dismissOnMainThread() {
        // A new main-looper Handler per call posts the dismiss, so it runs after the main-thread
        // work already queued.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setRange(int startTime, int endTime) {
        // timeSlider stays null until setupContent runs, so before the first attach this does
        // nothing; showWithRange keeps its range in pendingRange for that reason.
        if (null != timeSlider) {
            timeSlider.setRange(startTime, endTime);
        }
    }

    public void showOnMainThread() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    show();
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void showWithRange(String startTime, String endTime) {
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            // Both strings must be whole numbers, e.g. "8" and "18" give 8 to 18; non-numeric text
            // makes parseInt throw before show is posted. If either is empty the dialog opens at 0
            // to 24.
            pendingRange = new int[]{Integer.parseInt(startTime), Integer.parseInt(endTime)};
            setRange(pendingRange[0], pendingRange[1]);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                try {
                    show();
                } catch (BaseException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // No super call, so BaseDialog's animation guard and setCancelable(false) do not apply:
        // back goes to backListener when one is set, otherwise dismisses.
        if (backListener != null) {
            backListener.onBack();
        } else {
            dismiss();
        }
    }

    @Override
    public View createView() {
        // Runs from the BaseDialog constructor, where context is already the base class field.
        return View.inflate(context, R.layout.dialog_time_range, null);
    }

    @Override
    public void setupContent() {
        // 1)设置面板图标透明
        Window dialogWindow = getWindow();
        dialogWindow.setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
        // 2)设置对话框位置
        dialogWindow.getAttributes().gravity = Gravity.CENTER;
        // This also sets BaseDialog's canceledOnOutside to false, so taps around the content do
        // not close the dialog.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        dialogWindow.setBackgroundDrawable(drawable);
        // Half-strength dim behind the window; the transparent drawable leaves only the layout's
        // own background visible.
        dialogWindow.setDimAmount(0.5f);
        // 初始化
        timeSlider = findViewById(R.id.time_slider);
        minTimeView = findViewById(R.id.min_time_txt);
        maxTimeView = findViewById(R.id.max_time_txt);

        timeSlider.setRangeSliderListener(new MaterialRangeSlider.RangeSliderListener() {
            @Override
            public void onMinChanged(int min) {
                // Hours format as two-digit hh:00: 7 gives 07:00, 15 gives 15:00, and 24 or more
                // gives 23:59 so the end of the day stays a valid time.
                if (min >= 24) {
                    minTimeView.setText("23:59");
                } else {
                    if (min < 10) {
                        minTimeView.setText("0" + min + ":00");
                    } else {
                        minTimeView.setText(min + ":00");
                    }
                }
            }

            @Override
            public void onMaxChanged(int max) {
                // Same formatting for the upper thumb.
                if (max >= 24) {
                    maxTimeView.setText("23:59");
                } else {
                    if (max < 10) {
                        maxTimeView.setText("0" + max + ":00");
                    } else {
                        maxTimeView.setText(max + ":00");
                    }
                }
            }
        });
        // Runs on every attach, so each showing starts at 0 to 24 unless showWithRange gave a range.
        if (pendingRange != null) {
            setRange(pendingRange[0], pendingRange[1]);
            pendingRange = null;
        } else {
            setRange(0, 24);
        }

        // The listener receives the label texts, not the slider values, e.g. "08:00" and "23:59";
        // dismiss follows whether or not a listener is set.
        findViewById(R.id.time_select).setOnClickListener((v) -> {
            if (selectListener != null) {
                selectListener.onTimeSelected(minTimeView.getText().toString(), maxTimeView.getText().toString());
            }
            dismiss();
        });

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is 80 percent of the display width, e.g. 1080 px gives 864 px; the height is left
        // unchanged.
        int moduleWidth = (int) (getWindow().getWindowManager().getDefaultDisplay().getWidth() * 0.8);
        params.width = moduleWidth;
        dialogWindow.setAttributes(params);
    }

    /**
     * 设置返回按钮监听
     */
    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }

    /**
     * 设置选择确认的回调
     */
    public void setSelectListener(OnTimeSelectedListener selectListener) {
        this.selectListener = selectListener;
    }

    // 返回选择的时间
    public interface OnTimeSelectedListener {
        void onTimeSelected(String startText, String endText);
    }

    public interface OnBackListener {
        void onBack();
    }
}
