/*
 * Fills list-view rows with expense records: one date and three fee strings. Each value goes into
 * its own text view through chained holder setters, and the caller supplies the layout id.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.guide.bean.Expance;

import java.util.List;

public class ExpanceAdapter extends BaseListAdapter<Expance> {

    public ExpanceAdapter(Context context, List<Expance> data, int layoutId) {
        super(context, data, layoutId);
    }

    @Override
    protected void convert(ListViewHolder holder, Expance item, int position) {
        // getData supplies the date field despite its name. All four values are shown exactly as
        // the getters return them, with no formatting or unit added.
        holder.setText(R.id.item_expance_date, item.getData())
                .setText(R.id.item_expance_gua_fee, item.getFee())
                .setText(R.id.item_expance_orig_fee, item.getoFee())
                .setText(R.id.item_expance_check_fee, item.getcFee());
    }
}
