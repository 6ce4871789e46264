/*
 * Renders the key and value pairs of a success message in list rows. Each value is coloured by the
 * item's light flag: highlighted values use the theme colour and the rest use the assist text
 * colour.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.home.bean.SuccessItem;

import java.util.List;

public class SuccessMessageAdapter extends BaseListAdapter<SuccessItem> {
    public SuccessMessageAdapter(Context context, List<SuccessItem> data, int itemLayout) {
        super(context, data, itemLayout);
    }

    @Override
    protected void convert(ListViewHolder holder, SuccessItem item, int position) {
        holder.setText(R.id.success_message_key, item.getKey())
                .setText(R.id.success_message_value, item.getValue());
        // Setting a colour in both branches means no row keeps a colour from an earlier item when
        // the holder's views are reused.
        if (item.isLight()) {
            holder.setTextColor(R.id.success_message_value, context.getResources().getColor(R.color.theme));
        } else {
            holder.setTextColor(R.id.success_message_value, context.getResources().getColor(R.color.text_assist));
        }
    }

}
