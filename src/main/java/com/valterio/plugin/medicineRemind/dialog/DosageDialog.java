/*
 * Shows a bottom dialog where the user types a dosage amount and picks a unit from a wheel, then
 * reports both as one string. newInstance packs the unit list into the arguments, initView reads
 * it back and binds it to the wheel, and onClick checks the typed amount before calling the
 * registered listener. The listener is dropped in onDestroyView, so it must be set again on each
 * new instance.
 */
package com.valterio.plugin.medicineRemind.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class DosageDialog extends BaseDialog implements View.OnClickListener, OnItemSelectedListener, RadioGroup.OnCheckedChangeListener {
    private static final String ARG_DOSAGE_UNITS = "dosageUnits";
    /**
     * The cast is there because putStringArrayList takes an ArrayList; initView reads the same
     * list back with getStringArrayList.
     */
    public static DosageDialog newInstance(List<String> units) {
        DosageDialog dialog = new DosageDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(ARG_DOSAGE_UNITS, (ArrayList<String>) units);
        dialog.setArguments(args);
        return dialog;
    }

    public interface OnSelectedListener {
        void onSelected(String units);
    }

    private DosageDialog.OnSelectedListener listener;
    private ArrayList<String> units;
    private WheelView wheelView;
    private EditText dosageInput;

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.medicine_common_choice_dialog)
                .setWidthScale(0.75F)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Both the wheel adapter and the confirm handler index this list, so it must be set before
        // either runs.
        units = getArguments().getStringArrayList(ARG_DOSAGE_UNITS);
        wheelView = view.findViewById(R.id.wl_patient_summary);
        dosageInput = view.findViewById(R.id.et_dosage_input);

        ((TextView) view.findViewById(R.id.common_choice_title)).setText("请设置剂量");

        view.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);

        // Non-cyclic, so the wheel stops at the first and last unit instead of wrapping around.
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<String>(units));
        wheelView.setOnItemSelectedListener(this);
    }

    /**
     * Left empty because the chosen unit is read from wheelView.getCurrentItem() only when confirm
     * is pressed.
     */
    @Override
    public void onItemSelected(int index) {
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_source_num_confirm) {
            // The input is trimmed first, so input of only spaces counts as empty and keeps the
            // dialog open with a toast.
            String value = dosageInput.getText().toString().trim();
            if(StringUtils2.isEmptyOrNull(value)){
                ToastUtils2.show("请输入用药剂量");
                return;
            }
            // The dialog is dismissed before the callback runs. The result joins amount and unit
            // with one space: input "2" with units [mg, ml] and the wheel at index 1 gives "2 ml".
            dismissSafely();
            if (this.listener != null) {
                StringBuilder result = new StringBuilder(value).append(" ")
                        .append(units.get(wheelView.getCurrentItem()));
                listener.onSelected(result.toString());
            }
        } else if (id == R.id.iv_source_num_red_cancel) {
            dismissSafely();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.listener = null;
    }

    public DosageDialog setOnSelectedListener(DosageDialog.OnSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }
}
