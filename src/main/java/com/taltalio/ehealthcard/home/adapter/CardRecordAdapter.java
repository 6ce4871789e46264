/*
 * Feeds a sticky-header list of card usage records grouped by their yearMonth string. Each header
 * shows that string. Each row shows the formatted time, merchant and usage type, plus terminal id
 * and location rows only when those values exist. setData must run before the list is used, since
 * getCount and the view methods read the records list directly. Rows are recycled through a holder
 * stored as the view's tag.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.CardRecord;
import com.taltalio.ehealthcard.utils.DateFormatUtils;
import com.taltalio.ehealthcard.weight.listview.StickyHeaderAdapter;

import java.util.List;

public class CardRecordAdapter extends BaseAdapter implements StickyHeaderAdapter{

    private Context context;
    
    private List<CardRecord.Record> records;

    /**
     * Keeps the list reference and context without notifying the list, so callers refresh after
     * replacing data.
     */
    public void setData(Context context, List<CardRecord.Record> records ) {
        this.records = records;
        this.context = context;
    }
    

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // a new header view is inflated on every call
        View headerView = View.inflate(context, R.layout.item_card_record_header, null);
        TextView dateText = (TextView) headerView.findViewById(R.id.card_record_date);
        CardRecord.Record rcCard = records.get(position);

        // Header text is set only for a non-empty yearMonth. Otherwise the header keeps its layout
        // default text.
        if(!com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(rcCard.getYearMonth())) {
            dateText.setText(rcCard.getYearMonth());
        }

        return headerView;
    }
    

    /**
     * Records with equal yearMonth strings hash to the same id and share one header. Every record
     * with an empty or null yearMonth maps to 0 and groups together.
     */
    @Override
    public long getHeaderId(int position) {
        CardRecord.Record rcCard = records.get(position);
        if (!TextUtils.isEmpty(rcCard.getYearMonth())) {
            return rcCard.getYearMonth().hashCode();
        }
        return 0;
    }

    /**
     * Caches the row's text views and the two optional sub-layouts toggled per record.
     */
    private class CardRecordViewHolder {
        private TextView timeText, nameText, useText;
        private LinearLayout deviceLayout,addressLayout;
        private TextView addressText,deviceText;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardRecordViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_card_record, null);
            holder = new CardRecordViewHolder();

            holder.timeText = (TextView) convertView.findViewById(R.id.card_record_time);
            holder.nameText = (TextView) convertView.findViewById(R.id.card_record_name);
            holder.useText = (TextView) convertView.findViewById(R.id.card_record_use);
            // Setting the tag before the remaining lookups is fine, since the tag holds this same
            // holder object and the later fields are filled on it before it is read back.
            convertView.setTag(holder);

            holder.deviceLayout = (LinearLayout) convertView.findViewById(R.id.ll_card_record_device);
            holder.addressLayout = (LinearLayout) convertView.findViewById(R.id.ll_card_record_address);
            // 地址
            holder.addressText = (TextView) convertView.findViewById(R.id.card_record_address);
            // 终端号
            holder.deviceText = (TextView) convertView.findViewById(R.id.card_record_device);
        } else {
            holder = (CardRecordViewHolder) convertView.getTag();
        }

        
        CardRecord.Record rcCard = records.get(position);
        // Blanks time, merchant and usage text so recycled rows carry nothing over. The time is
        // read as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm, so "20210315083000" displays
        // "2021-03-15 08:30".
        clearHolder(holder);

        //时间
            holder.timeText.setText(DateFormatUtils.formatDate(rcCard.getCreateTime(), "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm"));
        //商户
            holder.nameText.setText(com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(rcCard.getMerchName()) ? "" : rcCard.getMerchName());
        //功能
            holder.useText.setText(com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(rcCard.getUseType()) ? "" : rcCard.getUseType());
        //终端号
        if (!StringUtils2.isEmptyOrNull(rcCard.getTermId())) {
            // Both branches set visibility, because a recycled row may have shown a terminal id
            // for an earlier record.
            holder.deviceLayout.setVisibility(View.VISIBLE);
            holder.deviceText.setText(rcCard.getTermId());
        } else {
            holder.deviceLayout.setVisibility(View.GONE);
        }
        //地址
        if (!StringUtils2.isEmptyOrNull(rcCard.getOperCardLocaltion())) {
            // Same show-or-hide pattern as the terminal row, so a recycled row never shows a stale
            // location.
            holder.addressLayout.setVisibility(View.VISIBLE);
            holder.addressText.setText(rcCard.getOperCardLocaltion());
        } else {
            holder.addressLayout.setVisibility(View.GONE);
        }

        return convertView;
    }

    private void clearHolder(CardRecordViewHolder holder) {
        holder.timeText.setText("");
        holder.nameText.setText("");
        holder.useText.setText("");
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
