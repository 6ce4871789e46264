/*
 * Shows preset charge amounts as text with a yuan suffix. The item at selectedPosition is
 * highlighted with the theme color and a themed stroke background, and others use grey with a
 * plain stroke.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;

import java.util.List;

public class ChargeStepAdapter extends BaseListAdapter<String>{

    /**
     * -1 matches no position, so nothing is highlighted until a selection is set.
     */
    int selectedPosition = -1;

    private int colorNormal, colorSelected;

    /**
     * Both colors are resolved once here, so convert only compares positions.
     */
    public ChargeStepAdapter(Context context, List<String> data, int layout) {
        super(context, data, layout);
        colorNormal = context.getResources().getColor(R.color.color_CCCCCC);
        colorSelected = context.getResources().getColor(R.color.theme);
    }

    @Override
    protected void convert(ListViewHolder holder, String s, int position) {
        holder.setText(R.id.charge_step_one_item_tv, s + "元");
        holder.setTextColor(R.id.charge_step_one_item_tv, selectedPosition == position ? colorSelected : colorNormal);
        holder.setViewBackgroundRes(R.id.charge_step_one_item_tv, selectedPosition == position ? R.drawable.shape_white_radius_2_stroke_theme : R.drawable.shape_white_radius_2_stroke);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Stores the index without redrawing, so the caller must refresh the list to move the
     * highlight.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }


}
