/*
 * Fills list rows for transfer records with the person's name and an icon. The icon view is tagged
 * with the record's sex, and the same sex value is passed to loadImageUrl together with a null
 * URL.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.home.bean.TransferRecord;

import java.util.List;

public class TransferRecordAdapter extends BaseListAdapter<TransferRecord> {
    public TransferRecordAdapter(Context context, List<TransferRecord> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    protected void convert(ListViewHolder holder, TransferRecord item ,int position) {
        // The tag is set before loadImageUrl is called, so it is already in place when that call
        // runs.
        holder.getView(R.id.item_transfer_list_icon).setTag(item.getSex());
        holder.setText(R.id.item_transfer_list_name, item.getName())
                .loadImageUrl(R.id.item_transfer_list_icon, null, true, item.getSex());
    }
}
