/*
 * List adapter that shows each social security card as the user's name combined with the masked
 * card number, with the ID card number on a second line.
 */
package com.taltalio.ehealthcard.family.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.home.bean.QuerySSCardEntity;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.List;

public class FamilySsCardAdapter extends BaseListAdapter<QuerySSCardEntity> {

    public FamilySsCardAdapter(Context context, List<QuerySSCardEntity> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(ListViewHolder holder, QuerySSCardEntity item, int position) {
        holder.setText(R.id.item_name_tv, StringUtils2.formatName(item.getUserName(), StringUtils2.maskCardNo(item.getSsCard())));
        // The ID card number is set exactly as it arrives, with no masking.
        holder.setText(R.id.item_idno_tv, item.getIdCard());
    }
}
