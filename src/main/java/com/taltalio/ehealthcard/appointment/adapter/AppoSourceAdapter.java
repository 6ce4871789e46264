/*
 * Shows AppoSource time slots as RecyclerView rows, with the selected slot tracked by each item's
 * selected flag. selectSource updates the flags, and convert reads them back to colour each row.
 */
package com.taltalio.ehealthcard.appointment.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.bean.AppoSource;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;

import java.util.List;

public class AppoSourceAdapter extends BaseRecyclerAdapter<AppoSource> {

    public AppoSourceAdapter(Context context, List<AppoSource> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_appo_sources;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AppoSource data, int position) {
        String time = data.getTime();
        // A null time writes no text, so a recycled row keeps its old time. Longer strings are cut
        // to five characters, so "08:30:00" shows as "08:30".
        if (time != null) {
            if (time.length() > 5) {
                holder.setText(R.id.item_appo_source_time, time.substring(0, 5));
            } else {
                holder.setText(R.id.item_appo_source_time, time);
            }
        }
        if (data.isSelected()) {
            holder.setTextColorRes(R.id.item_appo_source_time, R.color.theme);
            holder.setViewBackgroundColor(R.id.item_appo_source_time, R.color.theme_bg);
        } else {
            holder.setTextColorRes(R.id.item_appo_source_time, R.color.text_common);
            holder.setViewBackgroundRes(R.id.item_appo_source_time, R.drawable.shape_white_stroke_assist);
        }
    }

    /**
     * Clears every flag and remembers the last index that had one, then marks source and redraws
     * both its row and the old one. position is taken as source's index without a check. Picking
     * the slot that is already selected leaves it selected, and a null source clears all flags and
     * redraws the whole list.
     */
    public void selectSource(AppoSource source, int position) {
        int prevPosition = -1;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).isSelected()) {
                getItem(i).setSelected(false);
                prevPosition = i;
            }
        }
        if (source != null) {
            source.setSelected(true);
            notifyItemChanged(position);
        } else {
            notifyDataSetChanged();
        }
        if (prevPosition >= 0) {
            notifyItemChanged(prevPosition);
        }
    }
}
