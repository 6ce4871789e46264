/*
 * Fills each FAQ summary row's title with the question text of its item.
 */
package com.taltalio.ehealthcard.mine.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.FaqSummaryResponseEntity;

import java.util.List;

public class FaqSummaryAdapter extends BaseRecyclerAdapter<FaqSummaryResponseEntity.Param> {
    public FaqSummaryAdapter(Context context, int layoutResId, List<FaqSummaryResponseEntity.Param> dataList) {
        super(context, layoutResId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, FaqSummaryResponseEntity.Param item, int position) {
        holder.setText(R.id.tv_faq_summary_title, item.getQuestion());
    }
}
