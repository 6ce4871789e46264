/*
 * Binds each HealthInfoDTO to an item_news_test row that holds only an image. convert resolves
 * imgUrl through ApiEndpoints.resolveAppUrl and loads it into item_news_test_img with
 * default_img_rect passed alongside. The row does not show the entry's title or date.
 */
package com.taltalio.ehealthcard.news.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;

import api.ApiEndpoints;

import java.util.List;

public class NewsTestAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {
    public NewsTestAdapter(Context context, List<HealthInfoDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_news_test;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO o, int position) {
        holder.loadImage(R.id.item_news_test_img, ApiEndpoints.resolveAppUrl(o.getImgUrl()),false,R.drawable.default_img_rect);
    }
}
