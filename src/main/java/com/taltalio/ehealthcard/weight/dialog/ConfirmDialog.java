/*
 * A dialog built from the dialog_confirm layout with the alert_dialog style. Callers fill its
 * texts with setContent, set a ConfirmListener, then show it. Both buttons share one click handler
 * that dismisses first and then tells the listener which button was pressed. With no listener set,
 * a click just closes the dialog.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;

/**
 * A title, a message and two buttons; either button closes the dialog after telling the listener.
 */
public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private final TextView mTitle;
    private final TextView mMessage;
    private final Button mNegative;
    private final Button mPositive;
    private ConfirmListener mListener;

    public ConfirmDialog(Context context) {
        super(context, R.style.alert_dialog);
        setContentView(R.layout.dialog_confirm);
        mTitle = findViewById(R.id.tv_confirm_title);
        mMessage = findViewById(R.id.tv_confirm_message);
        mNegative = findViewById(R.id.btn_confirm_negative);
        mPositive = findViewById(R.id.btn_confirm_positive);
        mNegative.setOnClickListener(this);
        mPositive.setOnClickListener(this);
    }

    public void setContent(String title, String message, String negativeText, String positiveText) {
        mTitle.setText(title);
        mMessage.setText(message);
        mNegative.setText(negativeText);
        mPositive.setText(positiveText);
    }

    public void setListener(ConfirmListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        dismiss();
        if (mListener == null) {
            return;
        }
        // Any click other than the positive button, i.e. the negative one, goes to
        // onNagetiveClick.
        if (v == mPositive) {
            mListener.onPositiveClick();
        } else {
            mListener.onNagetiveClick();
        }
    }

    public interface ConfirmListener {
        void onPositiveClick();

        void onNagetiveClick();
    }
}
