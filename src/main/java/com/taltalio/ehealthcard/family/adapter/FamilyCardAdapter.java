/*
 * List adapter that shows each medical card as a name line, built from the holder's name and the
 * masked card number, with the masked ID number on a second line.
 */
package com.taltalio.ehealthcard.family.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.net.utils.StringUtils2;

import java.util.List;

public class FamilyCardAdapter extends BaseListAdapter<MedicalCardDTO> {

    public FamilyCardAdapter(Context context, List<MedicalCardDTO> dataList, int layoutId) {
        super(context, dataList, layoutId);
    }

    @Override
    protected void convert(ListViewHolder holder, MedicalCardDTO item, int position) {
        // The masked card number is passed to formatName along with the name, so both appear on
        // one line.
        holder.setText(R.id.item_name_tv, StringUtils2.formatName(item.getName(), StringUtils2.maskCardNo(item.getCardNo())));
        holder.setText(R.id.item_idno_tv, StringUtils2.maskIdNo(item.getIdNo()));
    }
}
