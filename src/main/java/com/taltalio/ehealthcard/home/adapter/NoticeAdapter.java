/*
 * Shows notices in recycler rows built from item_notice. Title and content are copied straight
 * across. The creation time string is parsed by DateUtils.parseDate and then formatted again by
 * DateUtils.formatDate for display.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.home.bean.Notice;
import com.taltalio.ehealthcard.utils.DateUtils;

import java.util.List;

public class NoticeAdapter extends BaseRecyclerAdapter<Notice> {
    public NoticeAdapter(Context context, List<Notice> dataList) {
        super(context, dataList);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_notice;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Notice item, int position) {
        // The date shown depends on both DateUtils calls; the raw getCreateTime value is never put
        // on screen directly.
        holder.setText(R.id.item_notice_title, item.getTitle())
                .setText(R.id.item_notice_date, DateUtils.formatDate(DateUtils.parseDate(item.getCreateTime())));
        holder.setText(R.id.item_notice_content, item.getContent());
    }
}
