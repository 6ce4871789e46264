/*
 * Binds each HealthInfoDTO to an item_health_list row that shows only its title.
 * HealthListActivity uses this adapter for both category and article entries and attaches click
 * handling through the base adapter's setOnItemClickListener.
 */
package com.taltalio.ehealthcard.news.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;

import java.util.List;

public class HealthListAdapter extends BaseRecyclerAdapter<HealthInfoDTO> {
    public HealthListAdapter(Context context, List<HealthInfoDTO> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_health_list;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, HealthInfoDTO o, int position) {
        holder.setText(R.id.item_health_list_title, o.getTitle());

    }
}
