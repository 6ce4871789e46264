/*
 * Shows FAQ search results as question rows and opens an answer screen through ARouter when a row
 * is tapped. Unless showAllItems is set, only the first three results are shown. During binding
 * the adapter registers itself as its own item click listener, so taps reach onItemClick with the
 * tapped FaqInfo. Row icons mark rank: one icon for the first row, one for the second, and a
 * shared icon for every later row. The last visible row hides its bottom divider.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.module.appointment.R;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;

import java.util.List;

public class FaqSummaryAdapter extends BaseRecyclerAdapter<PolymerSearchResponseEntity.FaqInfo> implements BaseRecyclerAdapter.OnItemClickListener<PolymerSearchResponseEntity.FaqInfo> {

    /**
     * Fixed at construction. When false, getItemCount stops at three and convert skips positions 3
     * and up.
     */
    private boolean showAllItems;

    public FaqSummaryAdapter(Context context, int itemLayoutId, List<PolymerSearchResponseEntity.FaqInfo> mDatas, boolean showAllItems) {
        super(context, itemLayoutId, mDatas);
        this.showAllItems = showAllItems;
    }

    @Override
    public int getItemCount() {
        // at most three entries unless all are to be shown
        if (showAllItems) {
            return super.getItemCount();
        } else {
            // For example, 5 results give 3 rows and 2 results give 2 rows.
            return (super.getItemCount() <= 3 ? super.getItemCount() : 3);
        }
    }

    @Override
    protected void convert(CommonViewHolder holder, PolymerSearchResponseEntity.FaqInfo faqInfo, int position) {
        // Guards against binding a position beyond the three-row cap applied in getItemCount.
        if (!showAllItems && position >= 3) {
            return;
        }
        // Runs on every bind. Each call sets this same adapter as the listener again, so at least
        // one row must be bound before taps are handled.
        setOnItemClickListener(this);
        boolean isFirst = (position == 0);
        // Uses the capped count. With 5 results and no showAllItems the count is 3, so position 2
        // is last and hides its divider.
        boolean isLast = (position == getItemCount() - 1);
        holder.setText(R.id.tv_search_faq_summary_title, faqInfo.getQuestion2Span());
        holder.setVisible(R.id.view_item_search_faq_bottom_split_line, !isLast);
        if (isFirst) {
            holder.setImageResource(R.id.iv_search_faq_summary_icon, R.drawable.item_search_faq_summary_first);
        } else if (position == 1) {
            holder.setImageResource(R.id.iv_search_faq_summary_icon, R.drawable.item_search_faq_summary_second);
        } else {
            // Reached only for positions 2 and up, and past position 2 only when showAllItems is
            // true.
            holder.setImageResource(R.id.iv_search_faq_summary_icon, R.drawable.item_search_faq_summary_third);
        }
    }

    @Override
    public void onItemClick(View view, PolymerSearchResponseEntity.FaqInfo faqInfo, int position) {
        // The id, question and answer travel as string extras to the answer route. navigation() is
        // called without a context.
        Postcard postcard = ARouter.getInstance().build("/hfehc/AnswerActivity");
        postcard.withString("faqId", faqInfo.getId());
        postcard.withString("question", faqInfo.getQuestion());
        postcard.withString("answer", faqInfo.getAnswer());
        postcard.navigation();
    }

}
