/*
 * Fills list rows for medical index menu entries. The title goes to the title view. The icon path
 * is turned into a full address by ApiEndpoints.resolveAppUrl before loading, with
 * default_img_circle passed as the last argument.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import api.ApiEndpoints;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.guide.bean.MedicalIndexDTO;

import java.util.List;

public class MedicalIndexAdapter extends BaseListAdapter<MedicalIndexDTO> {

    public MedicalIndexAdapter(Context context, List<MedicalIndexDTO> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    protected void convert(ListViewHolder holder, MedicalIndexDTO item, int position) {
        holder.setText(R.id.item_home_menu_title, item.getTitle())
                .loadImage(R.id.item_home_menu_icon, ApiEndpoints.resolveAppUrl(item.getIcon()), false, R.drawable.default_img_circle);
    }

}
