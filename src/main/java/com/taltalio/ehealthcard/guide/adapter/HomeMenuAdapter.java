/*
 * Binds guide menu entries to recycler rows for the home menu. Each row loads the icon through its
 * resolved app URL and shows the title.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideMenuDTO;
import api.ApiEndpoints;

import java.util.List;

public class HomeMenuAdapter extends BaseRecyclerAdapter<MedicalGuideMenuDTO> {

    public HomeMenuAdapter(Context context, int layoutId, List<MedicalGuideMenuDTO> data) {
        super(context, layoutId, data);
    }


    @Override
    protected void convert(CommonViewHolder holder, MedicalGuideMenuDTO item, int position) {
        // The hospital, page and simple menu adapters pass the same two arguments (false and
        // default_img_rect), so icons in these lists are loaded the same way.
        holder.setImageUrl(R.id.item_home_menu_icon, ApiEndpoints.resolveAppUrl(item.getIcon()), false, R.drawable.default_img_rect)
                .setText(R.id.item_home_menu_title, item.getTitle());
    }

}
