/*
 * Fills each list row with the name of one medical guide rule, using the layout given to the
 * constructor.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideRuleDTO;

import java.util.List;

public class MedicalNoticeListAdapter extends BaseListAdapter<MedicalGuideRuleDTO> {

    public MedicalNoticeListAdapter(Context context, List<MedicalGuideRuleDTO> items, int layout) {
        super(context, items, layout);
    }

    /**
     * Only the title view is set from the item. No other field of the rule is shown.
     */
    @Override
    protected void convert(final ListViewHolder holder, MedicalGuideRuleDTO item, int position) {
        holder.setText(R.id.item_medical_notice_list_title, item.getRuleName());
    }

}
