/*
 * A bottom dialog with a non-cyclic wheel of strings passed in through the fragment arguments.
 * Confirm dismisses the dialog and hands the string at the wheel's current index to the
 * SelectionListener, and cancel only dismisses. The add button opens a TemporaryPatientDialog on
 * the activity. The title is set to a time prompt. The listener is a plain field and is cleared
 * when the view is destroyed.
 */
package com.module.appointment.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.module.appointment.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.lorvivan.ehui.ui.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.SelectionListener;

public class PatientChoiceDialog extends BaseDialog implements View.OnClickListener, OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {

    /**
     * The list is stored under this key in the arguments, so it survives recreation, unlike the
     * listener.
     */
    private static final String PATIENTS_KEY = "patients";

    private SelectionListener selectListener;

    private ArrayList<String> patients;

    private WheelView wheelView;

    public static PatientChoiceDialog newInstance(List<String> patients) {
        PatientChoiceDialog dialog = new PatientChoiceDialog();
        Bundle bundle = new Bundle();
        // The cast requires the caller to pass an ArrayList. Any other List type throws
        // ClassCastException here.
        bundle.putStringArrayList(PATIENTS_KEY, (ArrayList<String>) patients);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder
                .setLayoutId(R.layout.appointment_common_choice_dialog)
                .setHeightScale(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View dialogContent, Bundle bundle) {
        // The list is read back from the arguments each time the view is built.
        patients = getArguments().getStringArrayList(PATIENTS_KEY);
        wheelView = dialogContent.findViewById(R.id.wl_patient_summary);

        TextView title = dialogContent.findViewById(R.id.common_choice_title);
        title.setText("请选择时间");
        RadioGroup group = dialogContent.findViewById(R.id.rg_patient_choice_layout);
        group.setOnCheckedChangeListener(this);
        dialogContent.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        dialogContent.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);
        dialogContent.findViewById(R.id.iv_patient_add_temporary).setOnClickListener(this);

        wheelView.setCyclic(false);
        // Wheel indices match list indices, which onClick relies on to map the current item back
        // to a string.
        wheelView.setAdapter(new ArrayWheelAdapter<>(patients));
        wheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(int index) {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_source_num_confirm) {
            dismissSafely();
            if (null != selectListener) {
                // For example, with ["A", "B"] and the wheel on index 1, the listener receives
                // "B".
                selectListener.onSelected(patients.get(wheelView.getCurrentItem()));
            }
        } else if (id == R.id.iv_source_num_red_cancel) {
            dismissSafely();
        } else if (id == R.id.iv_patient_add_temporary) {
            // The new dialog is shown on the activity while this one stays open.
            new TemporaryPatientDialog().show(getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Once cleared, confirm only dismisses until setSelectListener is called again.
        this.selectListener = null;
    }

    public PatientChoiceDialog setSelectListener(SelectionListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }
}
