/*
 * Binds each HealthInfoDTO to an item_notice_info row showing its title and its createTime
 * formatted by DateUtils.formatDate. Unlike HealthInfoAdapter, it shows no picture and puts no
 * label before the date.
 */
package com.taltalio.ehealthcard.news.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;
import com.taltalio.ehealthcard.utils.DateUtils;

import java.util.List;

public class NoticeInfoAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {
    public NoticeInfoAdapter(Context context, List<HealthInfoDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_notice_info;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO o, int position) {
        holder.setText(R.id.tv_title, o.getTitle())
                .setText(R.id.tv_date,DateUtils.formatDate(o.getCreateTime()));
    }
}
