/*
 * Grid adapter that shows each relation group's name and enables only the text view at
 * selectedPosition, so at most one item looks selected. The owner sets the position and calls
 * notifyDataSetChanged to redraw.
 */
package com.taltalio.ehealthcard.family.adapter;

import android.content.Context;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.family.bean.FamilyRelationDTO;

import java.util.List;

public class FamilyRelationAdapter extends BaseListAdapter<FamilyRelationDTO> {

    public FamilyRelationAdapter(Context context, List<FamilyRelationDTO> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    /**
     * -1 matches no row, so nothing is highlighted until a position is set.
     */
    private int selectedPosition = -1;;

    @Override
    protected void convert(ListViewHolder holder, FamilyRelationDTO item, int position) {
        TextView tv= holder.getView(R.id.tv_family_relation);
        tv.setText(item.getRelationName());
        // Every row is set either way, so a reused view never keeps an old highlight.
        if (position == selectedPosition) {
            tv.setEnabled(true);
        } else {
            tv.setEnabled(false);
        }
    }
}
