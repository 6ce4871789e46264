/*
 * Lists medical cards in recycler rows built from item_transfer_list. Each row shows the holder's
 * name followed by the card number, passed through MaskUtils.maskSensitive, in brackets. The
 * avatar is chosen by ActivityNavigator.isFemale from the card's sex.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.home.bean.MedicalCardDTO;
import com.taltalio.ehealthcard.utils.ActivityNavigator;

import java.util.List;

import ehealth.security.MaskUtils;

public class MedicalCardAdapter extends BaseRecyclerAdapter<MedicalCardDTO> {
    public MedicalCardAdapter(Context context, List<MedicalCardDTO> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_transfer_list;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MedicalCardDTO data, int position) {
        // For a name "A" and a masked value M, the text is "A(M)". A null name becomes "null(M)"
        // through string concatenation.
        String content = data.getName() + "(" + MaskUtils.maskSensitive(data.getCardNo()) + ")";
        holder.setText(R.id.item_transfer_list_name, content)
                .loadImageResource(R.id.item_transfer_list_icon, ActivityNavigator.isFemale(data.getSex()) ? R.drawable.user_girl_no_shadow : R.drawable.user_boy_no_shadow, true);
    }
}
