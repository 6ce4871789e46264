/*
 * A bottom-aligned dialog at 0.75 width scale that shows a title and a list of strings on a
 * non-cyclic wheel. newInstance stores the list and title in the fragment arguments, and initView
 * reads them back to fill the wheel and title. Confirm dismisses, then passes the string at the
 * wheel's current position to the SelectionListener; the cancel view only dismisses.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.lib.WheelView;
import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.taltalio.ehealthcard.R;

import java.util.ArrayList;
import java.util.List;

import app.ui.listeners.SelectionListener;

public class WheelChoiceDialog extends BaseDialog
        implements View.OnClickListener, OnItemSelectedListener {
    /**
     * newInstance writes both argument keys and initView reads them, so they must match.
     */
    private static final String KEY_SI_CARD = "siCard";
    private static final String KEY_TITLE = "title";
    private ArrayList<String> siCards;
    private WheelView wheelView;
    private SelectionListener selectListener;

    /**
     * The list is cast to ArrayList before storing, so callers must pass an ArrayList.
     */
    public static WheelChoiceDialog newInstance(List<String> siCards, String title) {
        WheelChoiceDialog dialog = new WheelChoiceDialog();
        Bundle args = new Bundle();
        args.putStringArrayList(KEY_SI_CARD, (ArrayList<String>) siCards);
        args.putString(KEY_TITLE, title);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.appointment_common_choice_dialog)
                .setWidthScale(0.75f)
                .setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initView(View card, Bundle savedInstanceState) {
        // The wheel adapter uses this same list, so the wheel's current index maps directly to an
        // entry here.
        siCards = getArguments().getStringArrayList(KEY_SI_CARD);
        String title = getArguments().getString(KEY_TITLE);
        wheelView = card.findViewById(R.id.wl_patient_summary);
        TextView tvTitle = card.findViewById(R.id.common_choice_title);
        tvTitle.setText(title);
        card.findViewById(R.id.iv_source_num_red_cancel).setOnClickListener(this);
        card.findViewById(R.id.btn_source_num_confirm).setOnClickListener(this);
        card.findViewById(R.id.iv_patient_add_temporary).setOnClickListener(this);
        // Without cycling the wheel's index stays between 0 and size-1.
        wheelView.setCyclic(false);
        wheelView.setAdapter(new ArrayWheelAdapter<>(siCards));
        wheelView.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(int index) {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_source_num_confirm) {
            dismissSafely();
            if (selectListener != null) {
                // For example, with ["A","B","C"] and the wheel resting on index 1, the listener
                // receives "B".
                selectListener.onSelected(siCards.get(wheelView.getCurrentItem()));
            }
        } else if (id == R.id.iv_source_num_red_cancel) {
            dismissSafely();
        }
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public WheelChoiceDialog setOnSelectedListener(SelectionListener listener) {
        this.selectListener = listener;
        return this;
    }
}
