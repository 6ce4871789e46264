/*
 * Collects a temporary patient's details in a bottom dialog and keeps its confirm button disabled
 * until the name or ID card field has text. The dialog itself is the click and text listener for
 * its views.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.module.appointment.R;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;

public class TemporaryPatientDialog extends BaseDialog implements View.OnClickListener, TextWatcher {

    private Button confirmButton;
    private EditText nameEdit;
    private EditText idCardEdit;
    private EditText cardNoEdit;

    @Override
    protected Builder configBuilder(Builder builder) {
        // Three quarters of the screen wide, pinned to the bottom.
        return builder
                .setLayoutId(R.layout.appointment_dialog_temporary_patient)
                .setWidthScale(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        view.findViewById(R.id.iv_temporary_patient_red_cancel).setOnClickListener(this);
        confirmButton = (Button) view.findViewById(R.id.btn_temporary_patient_confirm);
        // Starts disabled because both watched fields begin empty. Only the name and ID card
        // fields get the watcher, so the card number field never changes the button.
        confirmButton.setEnabled(false);
        confirmButton.setOnClickListener(this);
        nameEdit = (EditText) view.findViewById(R.id.et_temporary_patient_name);
        idCardEdit = (EditText) view.findViewById(R.id.et_temporary_id_card);
        cardNoEdit = (EditText) view.findViewById(R.id.et_temporary_patient_card);
        nameEdit.addTextChangedListener(this);
        idCardEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        // Every click, on confirm or cancel, closes the dialog before the view id is checked.
        dismissSafely();
        switch (v.getId()) {

            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields share this watcher, so it re-reads both fields instead of using s. Empty
        // name and ID card disable confirm, while text in either one, such as a name alone,
        // enables it.
        if (StringUtils2.isEmptyOrNull(nameEdit.getText()) && StringUtils2.isEmptyOrNull(idCardEdit.getText())) {
            confirmButton.setEnabled(false);
        } else {
            confirmButton.setEnabled(true);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
