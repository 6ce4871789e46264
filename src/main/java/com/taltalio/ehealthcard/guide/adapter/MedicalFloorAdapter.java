/*
 * Lists the floors of a medical building. Each row shows a floor number and the floor's layout
 * text rendered as HTML, and every occurrence of the current search keyword in that text is
 * highlighted.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.guide.bean.MedicalBuildingDTO;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.List;

public class MedicalFloorAdapter extends BaseListAdapter<MedicalBuildingDTO> {

    /**
     * The search term set through setKeyword. It applies only to rows bound after it changes, so
     * visible rows need a refresh to be highlighted again.
     */
    private String keyword;

    public MedicalFloorAdapter(Context context, List<MedicalBuildingDTO> items, int layout) {
        super(context, items, layout);
    }

    @Override
    protected void convert(final ListViewHolder holder, MedicalBuildingDTO item, int position) {
        holder.setText(R.id.item_medical_floor_title, item.getFloorNo());
        String floorLayout = item.getFloorLayout();
        // replace matches literally and is case-sensitive, and it wraps every match. With keyword
        // 2F, the text A2F-B2F gets two font tags. A null or empty keyword skips the highlighting.
        if (floorLayout != null && !StringUtils2.isEmpty(keyword)) {
            // highlight the search keyword in blue
            floorLayout = floorLayout.replace(keyword, "<font color=\"#196FFA\">" + keyword + "</font>");
        }
        holder.setHtmlText(R.id.item_medical_floor_content, floorLayout);
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }
}
