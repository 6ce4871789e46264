/*
 * Fills each RecyclerView row with one HealthInfoDTO image. convert resolves the entry's imgUrl
 * through ApiEndpoints.resolveAppUrl and loads it into item_news_baike_img, passing
 * default_img_rect_ver alongside. The caller picks the row layout through layoutId.
 */
package com.taltalio.ehealthcard.news.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;

import api.ApiEndpoints;

import java.util.List;

public class BaikeImageAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {
    public BaikeImageAdapter(Context context, int layoutId, List<HealthInfoDTO> datas) {
        super(context, layoutId, datas);
    }
    @Override
    protected void convert(CommonViewHolder holder, HealthInfoDTO o, int position) {
        holder.setImageUrl(R.id.item_news_baike_img, ApiEndpoints.resolveAppUrl(o.getImgUrl()), false, R.drawable.default_img_rect_ver);
    }
}
