/*
 * Binds banner entries to recycler rows built from the caller's layout. Each row loads the entry's
 * image URL as a rounded image and shows the entry's title below it.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.BannerImage;

import java.util.List;

public class BannerAdapter extends BaseRecyclerAdapter<BannerImage> {

    public BannerAdapter(Context context, int layoutId, List<BannerImage> data) {
        super(context, layoutId, data);
    }


    @Override
    protected void convert(CommonViewHolder holder, BannerImage item, int position) {
        // The 10 and the 0 go to the holder unchanged. The doctor adapter passes a dp-converted
        // radius and a drawable in the same two positions.
        holder.setRoundImage(R.id.iv_image, item.getImageUrl(), 10, 0);
        holder.setText(R.id.tv_title, item.getTitle());
    }

}
