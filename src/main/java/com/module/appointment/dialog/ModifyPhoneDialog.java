/*
 * Shows the user's current phone number with the number highlighted, and lets them type a new one.
 * The new number is handed to a SelectionListener once it passes a mobile-number pattern. The
 * confirm button is disabled while the input is empty. Validation happens only when confirm is
 * pressed, and that is where the listener is called with the raw input text.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.module.appointment.R;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import app.ui.listeners.SelectionListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ModifyPhoneDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    /**
     * Argument key for the current number, read back in initView.
     */
    private static final String PHONE_KEY = "phone";

    public static ModifyPhoneDialog newInstance(String phone) {
        ModifyPhoneDialog dialog = new ModifyPhoneDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PHONE_KEY, phone);
        dialog.setArguments(bundle);
        return dialog;
    }

    private TextView currentPhoneView;
    private EditText phoneInput;
    private Button confirmButton;
    /**
     * Set through setSelectListener and cleared in onDestroyView.
     */
    private SelectionListener selectListener;

    @Override
    protected Builder configBuilder(Builder builder) {
        // The dialog is 75 percent of the width and anchored to the bottom.
        return builder.setLayoutId(R.layout.appointment_dialog_modify_phone)
                .setWidthScale(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // A missing argument gives an empty string, so only the prefix is shown.
        final String currentPhone = "当前手机号码" + getArguments().getString(PHONE_KEY, "");

        view.findViewById(R.id.iv_modify_phone_red_cancel).setOnClickListener(this);
        currentPhoneView = view.findViewById(R.id.tv_modify_phone_current_phone);
        SpannableStringBuilder style = new SpannableStringBuilder(currentPhone);
        // The prefix before the number is six characters, so the themed color covers index 6 to
        // the end, which is exactly the number. With an empty number the span is empty.
        style.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.theme)),
                6, currentPhone.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        currentPhoneView.setText(style);

        confirmButton = view.findViewById(R.id.btn_modify_phone_confirm);
        // Starts disabled because the input starts empty, and onTextChanged enables it.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);

        phoneInput = view.findViewById(R.id.et_modify_phone_num);
        phoneInput.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        // The dialog closes only after a valid number is confirmed, so an invalid number shows the
        // toast while the dialog stays open for correction. Other clicks close it directly.
        if (view.getId() == R.id.btn_modify_phone_confirm) {
            if (!isValidPhone(phoneInput.getText().toString())) {
                ToastUtils2.show("请输入正确的手机号");
                return;
            }
            dismissSafely();

            // Receives the same raw text that passed isValidPhone.
            if (selectListener != null)
                selectListener.onSelected(phoneInput.getText().toString());
        } else {
            dismissSafely();
        }
    }

    /**
     * 验证手机格式
     */
    private boolean isValidPhone(String mobiles) {
        // Any exception from compiling or matching leaves the result false.
        boolean flag = false;
        try {
            // Whole-string match: a leading 1, exactly one digit from the allowed range, then
            // exactly 9 digits. For example "13812345678" matches, while "12812345678" and
            // "1381234567" do not.
            Pattern p = Pattern.compile("1[3-5]\\d{9}|1[7-8]\\d{9}");
            Matcher m = p.matcher(mobiles);
            flag = m.matches();
        } catch (Exception e) {
            flag = false;
        }
        return flag;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the listener so no callback reaches it after the view is gone.
        selectListener = null;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public ModifyPhoneDialog setSelectListener(SelectionListener listener) {
        selectListener = listener;
        return this;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Enabled for any non-empty text. The format is checked only on confirm.
        confirmButton.setEnabled(!StringUtils2.isEmptyOrNull(charSequence));
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
