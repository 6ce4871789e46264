/*
 * A generic dialog with a title, a message and up to two buttons. The chained setters only store
 * fields. configBuilder reads the cancel flags and initView reads the texts, so every value must
 * be in place before those run. A button is hidden when its text is null or empty. A click on
 * either button dismisses the dialog, then calls the matching listener if one is set.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.module.appointment.R;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;

public class CommonTwoButtonDialog extends BaseDialog {

    private View.OnClickListener negativeListener;
    private View.OnClickListener positiveListener;

    /**
     * Both cancel flags stay false unless their setters are called before the builder is
     * configured.
     */
    private boolean cancelable;
    private boolean cancelableOnTouchOutside;

    private String title;
    private String content;

    private String negativeText;
    private String positiveText;

    private TextView titleText;
    private TextView contentText;
    private Button negativeButton;
    private Button positiveButton;


    @Override
    protected Builder configBuilder(Builder builder) {
        return builder
                .setLayoutId(R.layout.appointment_dialog_common_two_button)
                .setWidthScale(0.8f)
                .setCancelable(cancelable)
                .setCanceledOnTouchOutside(cancelableOnTouchOutside)
                .setGravity(Gravity.CENTER);
    }

    @Override
    protected void initView(View dialogContent, Bundle bundle) {
        // A non-null saved state makes the dialog close before any view lookup, so no views are
        // bound with the emptied fields.
        if (bundle != null) {
            dismissSafely();
            return;
        }
        titleText = dialogContent.findViewById(R.id.tv_title);
        contentText = dialogContent.findViewById(R.id.tv_content);
        negativeButton = dialogContent.findViewById(R.id.btn_negative);
        positiveButton = dialogContent.findViewById(R.id.btn_positive);

        if (!StringUtils2.isEmptyOrNull(title)) {
            titleText.setText(title);
        } else {
            // Used whenever no title, or an empty title, was set.
            titleText.setText("温馨提示");
        }

        // An empty content leaves whatever text the layout already defines.
        if (!StringUtils2.isEmptyOrNull(content)) {
            contentText.setText(content);
        }

        if (!StringUtils2.isEmptyOrNull(negativeText)) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeText);
        } else {
            // Hiding the button also clears its text, so nothing stale is shown if it becomes
            // visible.
            negativeButton.setVisibility(View.GONE);
            negativeButton.setText("");
        }

        if (!StringUtils2.isEmptyOrNull(positiveText)) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveText);
        } else {
            positiveButton.setVisibility(View.GONE);
            positiveButton.setText("");
        }

        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss is requested before the listener runs, so anything the listener
                // opens appears after this dialog is asked to close.
                dismissSafely();
                if (null != negativeListener) {
                    negativeListener.onClick(v);
                }
            }
        });

        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the negative button: dismiss first, then the optional listener.
                dismissSafely();
                if (null != positiveListener) {
                    positiveListener.onClick(v);
                }
            }
        });
    }

    /**
     * Configure through the chained setters; none of the fields are kept in the arguments, so they
     * are lost if the fragment is recreated, and a recreated dialog closes itself.
     */
    public static CommonTwoButtonDialog newInstance() {
        return new CommonTwoButtonDialog();
    }

    public CommonTwoButtonDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public CommonTwoButtonDialog setIsCancelable(boolean cancel) {
        this.cancelable = cancel;
        return this;
    }

    public CommonTwoButtonDialog setCancelableOnTouchOutside(boolean cancelableOnTouchOutside) {
        this.cancelableOnTouchOutside = cancelableOnTouchOutside;
        return this;
    }

    public CommonTwoButtonDialog setNegativeText(String negativeText) {
        this.negativeText = negativeText;
        return this;
    }

    public CommonTwoButtonDialog setNegativeListener(View.OnClickListener negativeListener) {
        this.negativeListener = negativeListener;
        return this;
    }

    public CommonTwoButtonDialog setPositiveListener(View.OnClickListener positiveListener) {
        this.positiveListener = positiveListener;
        return this;
    }

    public CommonTwoButtonDialog setPositiveText(String positiveText) {
        this.positiveText = positiveText;
        return this;
    }

    public CommonTwoButtonDialog setTitle(String title) {
        this.title = title;
        return this;
    }
}
