/*
 * Shows a full-screen dialog for entering a verification code. It has a phone field, a code field,
 * a send-code link with a one-second countdown, and submit and close controls. Callers set phone
 * editability and the helper message, and register an AuthCodeListener, all before the dialog is
 * first shown. After a send request they call startCountdown, and countdownHandler re-posts itself
 * each second until it re-enables the send link. onCreate binds the views and wires the clicks, so
 * the view getters return null until the dialog has been shown.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

public class AuthCodeDialog extends Dialog {

    /**
     * Message code for one countdown tick in countdownHandler; each tick re-sends it with a
     * one-second delay.
     */
    public static final int MSG_COUNTDOWN = 101;
    public static final int MSG_RESET = 102;

    ImageView dismissView;
    EditText phoneEdit;
    ClearEditText codeEdit;
    TextView sendCodeText;
    Button submitButton;
    TextView messageText;
    AuthCodeListener listener;
    /**
     * 获取验证码的辅助文字：充值须短信验证码，已发送至手机
     */
    public String defaultMessage = "充值需短信验证码,已发送至手机";
    public String message = "";
    /**
     * Seconds left in the countdown; each tick shows it and then lowers it, and the countdown ends
     * once it is below zero.
     */
    public int countdownSeconds;
    /**
     * 能否修改手机号
     */
    private boolean phoneEditable = false;

    public AuthCodeDialog(Context context) {
        super(context, R.style.dialogFull);
    }

    /**
     * 获取输入的验证码
     *
     * @return 输入框的值
     */
    public String getCode() {
        // Returns an empty string rather than null before onCreate has bound codeEdit, or when the
        // field has no text.
        if (codeEdit != null && codeEdit.getText() != null)
            return codeEdit.getText().toString();
        return "";
    }

    /**
     * 设置手机号信息
     *
     * @param editable 是否可以修改手机号
     * @param msg      给验证码按钮旁边加上的辅助文字
     */
    public void setPhoneInfo(boolean editable, String msg) {
        // Both values are only stored here and are read in onCreate, so calling this after the
        // dialog is created does not change what is shown.
        phoneEditable = editable;
        message = msg;
    }

    /**
     * The first tick runs at once. For duration 3 the label shows 3, 2, 1, 0 one second apart, and
     * the link is re-enabled one second after 0. A second call during a countdown starts a second
     * message chain, and both chains lower the same counter.
     */
    public void startCountdown(int duration) {
        if (countdownHandler != null) {
            countdownSeconds = duration;
            countdownHandler.sendEmptyMessage(MSG_COUNTDOWN);
        }
    }

    Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == MSG_COUNTDOWN) {
                // At 0 the label still shows "0" and one more tick is scheduled; only at -1 does
                // the else branch restore the send label, enable it and reset its color.
                if (countdownSeconds >= 0) {
                    if (sendCodeText != null) {
                        sendCodeText.setText(countdownSeconds + "秒后重发");
                    }
                    countdownSeconds--;
                    // Re-posting keeps the loop going; the chain stops only when the else branch
                    // runs, because it posts nothing.
                    countdownHandler.sendEmptyMessageDelayed(MSG_COUNTDOWN, 1000);
                } else {
                    sendCodeText.setText("发送验证码");
                    sendCodeText.setEnabled(true);
                    sendCodeText.setTextColor(getContext().getResources().getColor(R.color.text_useness));
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_auth_code);
        dismissView = (ImageView) findViewById(R.id.auth_code_dialog_dismiss);
        phoneEdit = (EditText) findViewById(R.id.auth_code_dialog_phone);
        messageText = (TextView) findViewById(R.id.auth_code_dialog_message);
        // The default message is set first. It is replaced by the caller's message only when the
        // phone is editable, so with a read-only phone the message passed to setPhoneInfo is never
        // shown.
        messageText.setText(defaultMessage);
        if (phoneEditable) {
            phoneEdit.setEnabled(true);
            if (messageText != null) {
                messageText.setText(message);
            }
        } else {
            phoneEdit.setEnabled(false);
            messageText.setText(defaultMessage);
        }
        codeEdit = (ClearEditText) findViewById(R.id.auth_code_dialog_code);
        sendCodeText = (TextView) findViewById(R.id.auth_code_dialog_send);
        submitButton = (Button) findViewById(R.id.auth_code_dialog_submit);

        setCancelable(false); //屏蔽返回键
        sendCodeText.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // The enabled check, plus disabling the link after the callback, blocks repeat
                // send requests until the countdown's last tick re-enables it. If startCountdown
                // is never called, the link stays disabled.
                if (sendCodeText.isEnabled()) {
                    if (listener != null) {
                        listener.onSendCode();
                    }
                    sendCodeText.setEnabled(false);
                }
            }
        });
        submitButton.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.onSubmit();
                }
            }
        });
        dismissView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                dismiss();
            }
        });

        // Runs last so the listener's onDialogCreate can use the views that were just bound, for
        // example to fill the phone field through getPhoneEdit.
        if (listener != null) {
            listener.onDialogCreate();
        }
    }

    public TextView getMessageText() {
        return messageText;
    }

    public TextView getPhoneEdit() {
        return phoneEdit;
    }

    public ClearEditText getCodeEdit() {
        return codeEdit;
    }

    public TextView getSendCodeText() {
        return sendCodeText;
    }

    public Button getSubmitButton() {
        return submitButton;
    }

    public boolean isPhoneEditable() {
        return phoneEditable;
    }

    public void setDialogListener(AuthCodeListener listener) {
        this.listener = listener;
    }

    public void setPhoneEditable(boolean phoneEditable) {
        this.phoneEditable = phoneEditable;
    }

    public interface AuthCodeListener {
        void onSendCode();

        void onSubmit();

        void onDialogCreate();
    }
}
