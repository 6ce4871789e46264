/*
 * Recycler adapter that lists transactions, showing each one's formatted order date, its amount
 * followed by 元, and a type label taken from its order type code.
 */
package com.taltalio.ehealthcard.family.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.family.bean.FamilyTransDTO;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateUtils;

import java.util.List;

public class FamilyTransAdapter extends BaseRecyclerAdapter<FamilyTransDTO> {
    public FamilyTransAdapter(Context context, List<FamilyTransDTO> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_family_trans;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, FamilyTransDTO item, int position) {

        holder.setText(R.id.tv_date, DateUtils.formatDate(item.getOrderTime()));
        // The money value is joined to the currency text as it is, with no number formatting.
        holder.setText(R.id.tv_amount, item.getMoney() + "元");
        // "01" is labelled 充值 and "02" 转账; null, empty or any other code leaves the type text
        // unset on this bind.
        if(!StringUtils2.isEmpty(item.getOrderType())){
            switch (item.getOrderType()){
                case "01":
                    holder.setText(R.id.tv_type,"充值");
                    break;
                case "02":
                    holder.setText(R.id.tv_type,"转账");
                    break;
                default:
                    break;
            }
        }

    }
}
