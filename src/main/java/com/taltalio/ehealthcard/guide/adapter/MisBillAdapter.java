/*
 * Binds one line of a settlement bill (item name, quantity, unit price and fee) into the
 * item_mis_bill row layout, which getItemLayoutId supplies.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.guide.bean.MisEntity;

import java.util.List;

public class MisBillAdapter extends BaseRecyclerAdapter<MisEntity.DetailDto> {

    public MisBillAdapter(Context context, List<MisEntity.DetailDto> items) {
        super(context, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MisEntity.DetailDto item, int position) {
        // The setters can be chained because each one returns the holder. Price and fee get 元
        // appended by string concatenation, so a price of 8.00 reads 8.00元. Quantity is shown as
        // given.
        holder.setText(R.id.mis_bill_name, item.getItemName())
                .setText(R.id.mis_bill_num, item.getNum())
                .setText(R.id.mis_bill_price, item.getPrice()+"元")
                .setText(R.id.mis_bill_total, item.getFee()+"元");
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mis_bill;
    }
}
