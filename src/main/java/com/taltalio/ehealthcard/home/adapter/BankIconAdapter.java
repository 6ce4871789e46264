/*
 * Binds a list of drawable resource ids to a recycler list. For each item, convert puts that id
 * into the iv_bank_icon image view.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;

import java.util.List;

public class BankIconAdapter extends BaseRecyclerAdapter<Integer> {
    public BankIconAdapter(Context context, int layoutId, List<Integer> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, Integer bankIcon, int position) {
        holder.setImageResource(R.id.iv_bank_icon, bankIcon);
    }
}
