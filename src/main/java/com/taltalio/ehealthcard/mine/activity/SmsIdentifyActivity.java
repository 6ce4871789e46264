/*
 * SMS verification screen. It takes its title from the "title" extra or falls back to a string
 * resource, and prefills the phone field from the "phone" extra. It also creates a 60-second
 * countdown timer and click listeners for the send and submit buttons. onDestroy cancels the timer
 * and clears the view references.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;

import ui.TextStyleUtils;

public class SmsIdentifyActivity extends BaseActivity {


    private EditText mPhoneText;
    private EditText mCodeText;
    private Button mSendCodeBtn;
    private Button mSubmit;
    private CountDownTimer mCountDownTimer;
    private String verificaText;
    private String countDownText;
    private String mPhone;

    private static final int HANDLER_MESSAGE_SEND_CODE_TIOM_PP = 100;
    private static final int HANDLER_MESSAGE_SEND_CODE_TIOMOUT = 101;
    private static final int HANDLER_MESSAGE_IDENTIFY_CODE_SUCCESS = 102;
    private static final int HANDLER_MESSAGE_IDENTIFY_CODE_FAILURE = 103;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_sms_identify;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        Intent tmpIntent = getIntent();
        // Starts as "" so a null intent still leads to the resource fallback below.
        String title = "";
        if (tmpIntent != null) {
            title = tmpIntent.getStringExtra("title");
        }
        // Covers both a missing extra (null) and an empty one, so either shows the default title.
        if (TextUtils.isEmpty(title)) {
            title = getResources().getString(R.string.sms_identify);
        }
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView(title, R.color.topbar_text_color_black))
                .build();

        mPhoneText = findViewById(R.id.sms_identify_phone);
        mCodeText = findViewById(R.id.sms_identify_code);
        mSendCodeBtn = findViewById(R.id.sms_identify_send_code);
        mSubmit = findViewById(R.id.sms_identify_submit);
        mPhone = getIntent().getStringExtra("phone");
        if (!TextUtils.isEmpty(mPhone)) {
            mPhoneText.setText(mPhone);
        }

        verificaText = getResources().getString(R.string.get_verification_code);
        countDownText = getResources().getString(R.string.count_down_verification_code);
        // Counts down for 60000 ms with a 1000 ms interval, so there are about sixty ticks, one
        // per second, before onFinish.
        mCountDownTimer = new CountDownTimer(60000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
            }
        };


        mSendCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check lets this block run safely if the timer was never created; cancelling
        // before nulling stops any pending tick or finish callback.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
        // Drops the view references so nothing kept by this activity holds the views after
        // destruction.
        mPhoneText = null;
        mCodeText = null;
        mSendCodeBtn = null;
        mSubmit = null;
    }
}
