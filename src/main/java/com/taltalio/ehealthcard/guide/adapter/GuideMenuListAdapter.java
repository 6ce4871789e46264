/*
 * Renders guide menu entries in a list view as a title and an icon image. The icon value stored on
 * each entry goes through ApiEndpoints.resolveAppUrl before it reaches the image loader.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import api.ApiEndpoints;

import java.util.List;

public class GuideMenuListAdapter extends BaseListAdapter<MedicalGuideMenuDTO> {

    /**
     * This constructor passes no data list, so the base class is left to hold the items.
     */
    public GuideMenuListAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public GuideMenuListAdapter(Context context, List<MedicalGuideMenuDTO> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(ListViewHolder h, MedicalGuideMenuDTO item, int position) {
        // The loader receives the resolved address, not the raw icon field.
        h.setText(R.id.item_guide_menu_title, item.getTitle())
                .setImageUrl(R.id.item_guide_menu_img, ApiEndpoints.resolveAppUrl(item.getIcon()));
    }
}
