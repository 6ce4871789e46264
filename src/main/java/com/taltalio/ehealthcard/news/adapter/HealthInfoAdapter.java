/*
 * Binds HealthInfoDTO entries to item_health_info rows that show a title, a time line and a
 * picture.
 */
package com.taltalio.ehealthcard.news.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;
import com.taltalio.ehealthcard.utils.DateUtils;

import api.ApiEndpoints;

import java.util.List;

public class HealthInfoAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {
    public HealthInfoAdapter(Context context, List<HealthInfoDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_health_info;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO o, int position) {
        holder.setText(R.id.item_health_info_title, o.getTitle())
                .setText(R.id.item_health_info_time,"健康合肥  "+ DateUtils.formatDate( o.getCreateTime()));
        // imgUrl is passed through ApiEndpoints.resolveAppUrl before loading, along with the
        // default_img_rect drawable.
        holder.loadImage(R.id.iv_msg_pic,ApiEndpoints.resolveAppUrl(o.getImgUrl()),false,R.drawable.default_img_rect);
    }
}
