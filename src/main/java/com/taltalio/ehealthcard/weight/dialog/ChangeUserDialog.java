/*
 * Presents a wheel picker of five fixed time ranges, from the last month to the last three years.
 * When the submit text is tapped, it reports the chosen index and label to an OnSelectListener and
 * closes. It overrides BaseDialog's createView to inflate its layout and setupContent to bind the
 * wheel and submit text, fill the wheel and style the window.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pl.wheelview.WheelView;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.exception.BaseException;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.ArrayList;

public class ChangeUserDialog extends BaseDialog {
    private TextView submitText;
    private WheelView wheelView;
    ArrayList<String> periods = new ArrayList<>();
    OnSelectListener listener;

    public interface OnSelectListener {
        void onSelece(int position, String value);
    }

    public ChangeUserDialog(Context context) {
        this(context, 0);
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public void setupContent() {
        submitText = (TextView) findViewById(R.id.change_user_submit);
        wheelView = (WheelView) findViewById(R.id.change_user_wheel);
        // prepareData runs before the list is rebuilt, so anything it adds to periods is cleared
        // by the next lines.
        prepareData();
        if (periods == null) {
            periods = new ArrayList<>();
        }
        // Clearing first keeps the list at exactly five entries even if setupContent runs more
        // than once.
        periods.clear();
        periods.add("近一个月");
        periods.add("近三个月");
        periods.add("近半年");
        periods.add("近一年");
        periods.add("近三年");
        wheelView.setData(periods);

        submitText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // A selection below 0 means nothing is picked; then nothing is reported and the
                // dialog stays open. Otherwise the index matches the position in periods, so 2
                // reports "近半年".
                if (listener != null && wheelView.getSelected() > -1) {
                    listener.onSelece(wheelView.getSelected(), periods.get(wheelView.getSelected()));
                    dismiss();
                }
            }
        });
        this.setCanceledOnTouchOutside(false);
        //使dialog背景透明,背景阴影遮挡层是系统自带布局，window设置
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);
        // The window background is fully transparent, so only the layout's own shapes show, while
        // the screen behind is dimmed at half strength.
        getWindow().setDimAmount(0.5f);
    }

    /**
     * Posts dismiss to the main thread's queue, so it may be called from any thread; the dismiss
     * happens after the main thread's current work finishes.
     */
    public void dismissDelayed() {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    dismiss();
                } catch (BaseException e) {
                }
            }
        });
    }

    public ChangeUserDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public void prepareData() {
        //wheel 数据准备
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.dialog_change_user, null);
    }
}
