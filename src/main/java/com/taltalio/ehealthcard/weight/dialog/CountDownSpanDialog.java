/*
 * Shows a message dialog whose confirm button stays disabled while it counts down the seconds
 * left. A Creater holds the title, styled message, button text, colour, duration and listener, and
 * create() passes it to a new dialog. initView applies these values and, for a positive duration,
 * starts a CountDownTicker that rewrites the button label each tick and enables it on finish. A
 * click closes the dialog before the positive listener runs, and onDestroyView stops the timer.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.ColorRes;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;

import java.io.Serializable;

/**
 * 自定义消息对话框，确认按钮在倒计时结束后才可点击
 */
public class CountDownSpanDialog extends BaseDialog implements View.OnClickListener {

    private Creater creater;

    private TextView titleView;
    private TextView msgView;

    private Button positiveButton;

    private View.OnClickListener positiveListener;

    /**
     * Created only when a countdown runs; cancelled and cleared in onDestroyView.
     */
    private CountDownTicker countDownTicker;

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.dialog_count_down_web)
                .setWidthScale(0.8f);
    }

    /**
     * Requires a Creater set through Creater.create(). Without one (recreated after rotation or
     * process restore, as the Creater isn't saved) the dialog closes itself.
     */
    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (creater == null) {
            dismissSafely();
            return;
        }
        // 1.get data 从creater中
        String title = creater.mTitle;
        SpannableString msg = creater.mMsg;
        String positiveMsg = creater.mPositiveMsg;
        positiveListener = creater.mPositiveListener;
        int resColor = creater.mResColor;
        // 2.init ui 定义dialog中的控件 设置标题等
        titleView = (TextView) view.findViewById(R.id.tv_confirm_dialog_title);
        msgView = (TextView) view.findViewById(R.id.tv_confirm_dialog_msg);
        positiveButton = (Button) view.findViewById(R.id.btn_confirm_dialog_positive);
        positiveButton.setOnClickListener(this);
        // 3.set UI
        if (!StringUtils2.isEmptyOrNull(title)) {
            titleView.setText(title);
        }
        // Zero, the default, means no colour resource was set, so the layout's title colour is
        // kept.
        if (resColor > 0) {
            titleView.setTextColor(getContext().getResources().getColor(resColor));

        }
        if (!StringUtils2.isEmptyOrNull(msg)) {
            msgView.setText(msg);
            // LinkMovementMethod makes clickable spans inside the message respond to taps.
            msgView.setMovementMethod(LinkMovementMethod.getInstance());
            msgView.postInvalidate();
        }
        if (!StringUtils2.isEmptyOrNull(positiveMsg)) {
            positiveButton.setText(positiveMsg);
        }
        // 4.count down
        if (creater.millisInFuture > 0) {
            this.positiveButton.setEnabled(false);
            //倒计时：那么开始计时
            //总时长,计时的时间间隔
            creater.millisInFuture += 1000;
            String text = creater.millisInFuture / 1000 + "s";
            this.positiveButton.setText(text);
            this.countDownTicker = new CountDownTicker(creater.millisInFuture, creater.countDownInterval);
            this.countDownTicker.start();
        } else {
            this.positiveButton.setEnabled(true);
        }
    }

    /**
     * 倒计时器
     */
    private class CountDownTicker extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时的时间
         * @param countDownInterval 间隔时间
         */
        public CountDownTicker(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * 倒计时完成
         */
        @Override
        public void onFinish() {
            CountDownSpanDialog.this.positiveButton.setEnabled(true);
            // Re-enables the button and shows the Creater's finish text, or a fixed default label
            // when none was set.
            CountDownSpanDialog.this.positiveButton.setText(StringUtils2.isEmptyOrNull(creater.tickFinishText) ? "我知道了" : creater.tickFinishText);
        }

        /**
         * 倒计时的过程
         *
         * @param millisUntilFinished 剩余时间
         */
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 4999 ms remaining reads as "4s".
            String text = millisUntilFinished / 1000 + "s";
            CountDownSpanDialog.this.positiveButton.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Any click closes the dialog; only the positive button then calls its listener, after
        // dismissal.
        dismissSafely();
        if (id == R.id.btn_confirm_dialog_positive) {
            if (positiveListener != null) {
                positiveListener.onClick(v);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (positiveListener != null) {
            positiveListener = null;
        }
        // Stops further ticks so onTick and onFinish no longer write to the button of a destroyed
        // view.
        if (countDownTicker != null) {
            countDownTicker.cancel();
            countDownTicker = null;
        }
    }

    private void setCreater(Creater creater) {
        this.creater = creater;
    }

    public static class Creater implements Serializable {

        private String mPositiveMsg;
        private SpannableString mMsg;
        private String mTitle;
        private int mResColor;
        /**
         * Defaults to a 5 s countdown ticking once per second unless the setters change them.
         */
        private long millisInFuture = 5000;
        private long countDownInterval = 1000;
        // 倒计时结束后的文案
        private String tickFinishText;

        private View.OnClickListener mPositiveListener;

        public CountDownSpanDialog create() {
            CountDownSpanDialog dialog = new CountDownSpanDialog();
            dialog.setCreater(this);
            return dialog;
        }

        public Creater setPositiveButton(String positiveMsg, View.OnClickListener listener) {
            this.mPositiveMsg = positiveMsg;
            this.mPositiveListener = listener;
            return this;
        }

        public Creater setCountDownInterval(long countDownInterval) {
            this.countDownInterval = countDownInterval;
            return this;
        }

        public Creater setMessage(SpannableString msg) {
            this.mMsg = msg;
            return this;
        }

        public Creater setMillisInFuture(long millisInFuture) {
            this.millisInFuture = millisInFuture;
            return this;
        }

        public Creater setTickFinishText(String tickFinishText) {
            this.tickFinishText = tickFinishText;
            return this;
        }

        public Creater setTitle(String title) {
            this.mTitle = title;
            return this;
        }

        public Creater setTitleColor(@ColorRes int res) {
            this.mResColor = res;
            return this;
        }
    }

}
