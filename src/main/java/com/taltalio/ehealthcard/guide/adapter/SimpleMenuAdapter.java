/*
 * Binds guide menu entries to recycler rows built from the caller's layout. Each row loads the
 * icon through its resolved app URL, with the same image arguments as the other menu adapters, and
 * shows the title.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import api.ApiEndpoints;

import java.util.List;

public class SimpleMenuAdapter extends BaseRecyclerAdapter<MedicalGuideMenuDTO> {

    public SimpleMenuAdapter(Context context, int layoutId, List<MedicalGuideMenuDTO> data) {
        super(context, layoutId, data);
    }


    @Override
    protected void convert(CommonViewHolder holder, MedicalGuideMenuDTO item, int position) {
        holder.setImageUrl(R.id.iv_image, ApiEndpoints.resolveAppUrl(item.getIcon()), false, R.drawable.default_img_rect);
        holder.setText(R.id.tv_title, item.getTitle());
    }

}
