/*
 * Binds a plain list of time strings to rows of the given item layout, showing each string
 * unchanged.
 */
package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.medicineRemind.R;

import java.util.List;

public class RemindTimesAdapter extends BaseRecyclerAdapter<String> {
    public RemindTimesAdapter(Context context, int itemLayoutId, List<String> dataList) {
        super(context, itemLayoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, String time, int position) {
        // The string is shown as given; any formatting must be done before it is put in the list.
        holder.setText(R.id.tv_create_remind_times, time);
    }
}
