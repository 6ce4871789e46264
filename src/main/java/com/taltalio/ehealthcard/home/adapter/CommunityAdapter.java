/*
 * Fills each community row of a recycler list. The base adapter gets the context, row layout and
 * data list, and convert writes each item's icon resource and community name into that row.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.CommunityEntity;

import java.util.List;

public class CommunityAdapter extends BaseRecyclerAdapter<CommunityEntity> {

    /**
     * convert looks up iv_community_icon and tv_community_name inside the layout whose ID is given
     * here.
     */
    public CommunityAdapter(Context context, int layoutId, List<CommunityEntity> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, CommunityEntity item, int position) {
        // getIconId is used directly as a drawable resource ID, not as an address to load.
        holder.setImageResource(R.id.iv_community_icon,item.getIconId());
        holder.setText(R.id.tv_community_name, item.getCommunityName());
    }
}
