/*
 * Searches a list of hospitals passed in through the arguments and shows the matches in a list
 * whose clicks go to a listener supplied by the caller. The list stays empty until the user
 * presses the keyboard's search action. Only then is filteredHospitals, the list the adapter
 * holds, rebuilt by a character-by-character match on the full name. The keyboard is raised
 * shortly after the view is built, and the span indexes recorded on the hospital entities are
 * cleared when the view is destroyed.
 */
package com.module.appointment.dialog;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.adapter.HospitalAdapter;
import com.module.appointment.entity.MedicalGuideEntity;
import com.valterio.plugin.medicineRemind.widget.ClearEditText;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.StringUtils2;

import java.util.ArrayList;

public class HospitalChoiceDialog extends BaseDialog implements View.OnClickListener {

    private static final String MEDICAL_GUIDE_LIST_KEY = "MedicalGuideEntity";

    private ClearEditText searchInput;
    private RecyclerView resultView;
    private HospitalAdapter hospitalAdapter;
    private ArrayList<MedicalGuideEntity.Param> hospitals;
    private ArrayList<MedicalGuideEntity.Param> filteredHospitals;
    /**
     * Stored until initView attaches it to the adapter, so it must be set before the dialog's view
     * is built to take effect.
     */
    private BaseRecyclerAdapter.OnItemClickListener itemClickListener;

    public static HospitalChoiceDialog newInstance(ArrayList<MedicalGuideEntity.Param> datas) {
        HospitalChoiceDialog dialog = new HospitalChoiceDialog();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(MEDICAL_GUIDE_LIST_KEY, datas);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.appointment_dialog_search)
                .setGravity(Gravity.TOP);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        searchInput = view.findViewById(R.id.et_input);
        searchInput.requestFocus();
        // The keyboard request runs 200 ms later through a handler on this thread, after the focus
        // request above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                showKeyboard();
            }
        }, 200);
        view.findViewById(R.id.iv_search_dialog_close).setOnClickListener(this);
        resultView = view.findViewById(R.id.rv_search_result);

        hospitals = getArguments().getParcelableArrayList(MEDICAL_GUIDE_LIST_KEY);
        filteredHospitals = new ArrayList<>();
        if (hospitals == null) {
            hospitals = new ArrayList<>();
        }

        hospitalAdapter = new HospitalAdapter(getContext(), R.layout.appointment_item_hospital_infos, filteredHospitals);
        resultView.setLayoutManager(new LinearLayoutManager(getContext()));
        resultView.setAdapter(hospitalAdapter);

        // Without a caller listener, item taps do nothing in this class.
        if (itemClickListener != null) {
            hospitalAdapter.setOnItemClickListener(itemClickListener);
        }

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Only the search action filters. Other editor actions return false so their
                // default handling applies.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    // An empty source list consumes the action without touching the results.
                    if (hospitals.size() == 0) {
                        return true;
                    }
                    filteredHospitals.clear();
                    String key = searchInput.getText().toString();
                    // An empty query leaves the cleared list empty after the notify below.
                    if (!StringUtils2.isEmptyOrNull(key)) {
                        for (MedicalGuideEntity.Param department : hospitals) {
                            department.getSpanIndexs().clear();

                            // A hospital matches when every query character appears somewhere in
                            // its full name, in any order. The first index of each character is
                            // stored. A name that fails partway keeps the indexes found before the
                            // break until the next search.
                            boolean isMatch = true;
                            for (int i = 0; i < key.length(); i++) {
                                String text = String.valueOf(key.charAt(i));
                                if (department.getFullName().contains(text)) {
                                    department.getSpanIndexs().add(department.getFullName().indexOf(text));
                                } else {
                                    isMatch = false;
                                    break;
                                }
                            }
                            if (isMatch && !filteredHospitals.contains(department)) {
                                filteredHospitals.add(department);
                            }
                        }
                    }
                    hospitalAdapter.notifyDataSetChanged();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Clears the span indexes before the view goes, so none from the last search stay on the
        // entities.
        for (MedicalGuideEntity.Param department : hospitals) {
            department.getSpanIndexs().clear();
        }
        super.onDestroyView();
    }

    /**
     * Returns this for chaining. The generic type is not checked against the adapter's item type.
     */
    public <T> HospitalChoiceDialog setItemClickListener(BaseRecyclerAdapter.OnItemClickListener<T> listener) {
        this.itemClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Only the close icon is registered with this listener, so any click dismisses.
        dismissSafely();
    }

    /**
     * 隐藏软键盘
     */
    private void hideKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 弹出软键盘
     */
    private void showKeyboard() {
        try {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput flips the keyboard state, so it opens the keyboard here only if it
            // is currently hidden.
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
