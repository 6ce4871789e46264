/*
 * A verification-code button that has to count down before it can be pressed again. startCountdown
 * disables the view and starts a Handler loop that shows the remaining seconds once a second. At
 * zero the loop restores the prompt and re-enables the view, and reset stops the loop early.
 * setEnabled blocks enabling while seconds remain and switches the text colour with the state.
 */
package com.taltalio.ehealthcard.weight.textview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.taltalio.ehealthcard.R;

public class IdentifyCode extends AppCompatTextView {

    /**
     * 倒数计时消息类型
     */
    public static final int MSG_COUNTDOWN = 101;

    /**
     * 剩余倒数计时的秒数
     */
    public int countdown;

    public IdentifyCode(Context context) {
        super(context);
        setText("获取验证码");
        setEnabled(false);
    }

    public IdentifyCode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setText("获取验证码");
        setEnabled(false);
    }

    public IdentifyCode(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setText("获取验证码");
        setEnabled(false);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // Any enable request is dropped while countdown is positive, so callers cannot re-enable
        // the view mid-countdown. Disabling always goes through.
        if (enabled && countdown > 0) return;
        super.setEnabled(enabled);
        if (enabled) {
            setTextColor(getResources().getColor(R.color.topbar_text_color_enable));
        } else {
            setTextColor(getResources().getColor(R.color.topbar_text_color_unable));
        }
    }

    public void reset() {
        if (countdownHandler != null) {
            // Clearing countdown first lets the following setEnabled(true) pass the guard.
            countdown = 0;
            countdownHandler.removeMessages(MSG_COUNTDOWN);
            setText("获取验证码");
            setEnabled(true);
        }
    }

    public void startCountdown() {
        startCountdown(60);
    }

    public void startCountdown(int startCount) {
        if (countdownHandler != null) {
            setEnabled(false);
            countdown = startCount;
            // Pending ticks are removed so a restart does not run two loops that both decrement
            // countdown.
            countdownHandler.removeMessages(MSG_COUNTDOWN);
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    /**
     * 用于处理倒数计时的Handler
     */
    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN) {
                // With a start of 60 the label shows 60 down to 1, one per second. The message
                // after the label for 1 arrives sixty seconds after the start and re-enables the
                // view.
                if (countdown > 0) {
                    setText(countdown + "秒后重发");
                    setEnabled(false);
                    // 倒数计时没有结束，继续
                    countdown--;
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    // 倒数计时结束，改变提示文字
                    setText("获取验证码");
                    setEnabled(true);
                }
            }

        }
    };
}
