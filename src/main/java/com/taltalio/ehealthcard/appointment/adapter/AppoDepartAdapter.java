/*
 * Fills RecyclerView rows for a list of AppoDepart items with the item_appo_depart layout, writing
 * only each department's name into the title view. The context and list pass straight to
 * BaseRecyclerAdapter through the constructor.
 */
package com.taltalio.ehealthcard.appointment.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.bean.AppoDepart;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;

import java.util.List;

public class AppoDepartAdapter extends BaseRecyclerAdapter<AppoDepart> {

    public AppoDepartAdapter(Context context, List<AppoDepart> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_appo_depart;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AppoDepart data, int position) {
        holder.setText(R.id.item_appo_depart_title, data.getName());
    }
}
