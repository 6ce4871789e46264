/*
 * Lists buildings with one row marked as selected. On each bind, selectedPosition decides which
 * row shows the tip view, the theme title colour and a white background. Every other row hides the
 * tip and uses the common text colour and the content background.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.guide.bean.MedicalBuildingListDTO;

import java.util.List;

public class MedicalBuildingAdapter extends BaseListAdapter<MedicalBuildingListDTO> {
    /**
     * Defaults to 0, so the first row is highlighted until setSelectedPosition is called.
     */
    int selectedPosition;

    public MedicalBuildingAdapter(Context context, List<MedicalBuildingListDTO> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(ListViewHolder h, MedicalBuildingListDTO item, int position) {
        if (position == selectedPosition) {
            h.setViewVisible(R.id.item_medical_build_tip, true)
                    .setTextColor(R.id.item_medical_build_title,context.getResources().getColor(R.color.theme))
                    .setViewBackgroundRes(R.id.item_medical_build_layout, R.color.white);
        } else {
            h.setViewVisible(R.id.item_medical_build_tip, false)
                    .setTextColor(R.id.item_medical_build_title,context.getResources().getColor(R.color.text_common))
                    .setViewBackgroundRes(R.id.item_medical_build_layout, R.color.bg_content);
        }
        h.setText(R.id.item_medical_build_title, item.getBuildingName());
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Only stores the index. The highlight is applied only inside convert, so rows change only
     * after the caller makes the list rebind.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }
}
