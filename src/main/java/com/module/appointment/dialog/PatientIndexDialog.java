/*
 * A bottom dialog for picking one string from a non-cyclic wheel, titled with a patient prompt.
 * The list arrives through the fragment arguments. An optional initial index positions the wheel
 * when it is in range. Confirm dismisses and passes the string at the wheel's current index to the
 * SelectionListener, and cancel only dismisses. The add button opens a TemporaryPatientDialog. The
 * listener and initial index are plain fields, so neither survives recreation.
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

public class PatientIndexDialog extends BaseDialog implements View.OnClickListener, OnItemSelectedListener {

    /**
     * The key for the list in the arguments.
     */
    private static final String PATIENTS_KEY = "patients";

    private SelectionListener selectListener;

    private ArrayList<String> patients;

    private WheelView wheelView;

    /**
     * Defaults to 0 when never set, and is not stored in the arguments.
     */
    private int initialIndex;

    public static PatientIndexDialog newInstance(List<String> patients) {
        PatientIndexDialog dialog = new PatientIndexDialog();
        Bundle bundle = new Bundle();
        // The caller must pass an ArrayList, or the cast throws ClassCastException.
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
        patients = getArguments().getStringArrayList(PATIENTS_KEY);
        wheelView = dialogContent.findViewById(R.id.wl_patient_summary);
        TextView title = dialogContent.findViewById(R.id.common_choice_title);
        title.setText("请选择就诊人");
        RadioGroup group = dialogContent.findViewById(R.id.rg_patient_choice_layout);
        dialogContent.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        dialogContent.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);
        dialogContent.findViewById(R.id.iv_patient_add_temporary).setOnClickListener(this);

        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(patients));
        // An out-of-range index is ignored. For example, 5 with three entries leaves the wheel at
        // its default position.
        if (initialIndex >= 0 && initialIndex < patients.size()) {
            wheelView.setCurrentItem(initialIndex);
        }
        wheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_source_num_confirm) {
            dismissSafely();
            if (null != selectListener) {
                // Wheel indices match list indices. For example, ["A", "B", "C"] with the wheel on
                // index 2 yields "C".
                selectListener.onSelected(patients.get(wheelView.getCurrentItem()));
            }
        } else if (id == R.id.iv_source_num_red_cancel) {
            dismissSafely();
        } else if (id == R.id.iv_patient_add_temporary) {
            // Opened on the activity independently; this dialog stays open.
            new TemporaryPatientDialog().show(getActivity());
        }
    }

    @Override
    public void onItemSelected(int index) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared with the view, so confirm after recreation calls no listener until one is set
        // again.
        this.selectListener = null;
    }

    public PatientIndexDialog setSelectListener(SelectionListener selectListener) {
        this.selectListener = selectListener;
        return this;
    }

    public PatientIndexDialog setInitialIndex(int initialIndex) {
        this.initialIndex = initialIndex;
        return this;
    }
}
