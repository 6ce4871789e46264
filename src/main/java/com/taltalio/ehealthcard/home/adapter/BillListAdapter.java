/*
 * Feeds a sticky-header list of bills. Rows show each bill's day, signed amount, trade type and
 * state. Headers group bills by the month of their create date and show that month's income and
 * spending totals. setData must run before the list asks for anything, because getCount and the
 * view methods read the bills list directly. setStatistics stores monthly totals that
 * getHeaderView looks up, then redraws so visible headers pick them up. getHeaderId drives both
 * the grouping and, in getView, the styling of the last row in each group.
 */
package com.taltalio.ehealthcard.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.Bill;
import com.taltalio.ehealthcard.home.bean.BillStatisticsPro;
import com.module.appointment.utils.MerchantUtils;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.listview.StickyHeaderAdapter;

import java.util.Date;
import java.util.List;

public class BillListAdapter extends BaseAdapter implements StickyHeaderAdapter{
    private Context context;
    private List<Bill> bills;
    /**
     * Monthly totals matched to headers by yyyyMM month. While null, every header shows the
     * default not-counted text.
     */
    private List<BillStatisticsPro> statistics;

    /**
     * Stores the list reference as given and does not notify the list, so a caller replacing data
     * on an attached list must refresh it itself.
     */
    public void setData(Context context, List<Bill> bills){
        this.bills = bills;
        this.context = context;
    }


    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // a new header view is inflated on every call
        View headerView = View.inflate(context, R.layout.item_bill_list_header, null);
        TextView dateText = (TextView) headerView.findViewById(R.id.bill_item_header);
        TextView tipText = (TextView) headerView.findViewById(R.id.bill_item_header_tip);
        // The header content is filled only when the bill has a create date. Otherwise the freshly
        // inflated header is returned with its layout defaults.
        Bill rcbill = bills.get(position);

        if(!TextUtils.isEmpty(rcbill.getCreateDate())) {
            // Date and time strings are joined with no separator, so parseDateTime receives one
            // combined string.
            Date date = DateUtils.parseDateTime(rcbill.getCreateDate() + rcbill.getCreateTime());
            dateText.setText(DateUtils.formatMonth(date));
            dateText.setTag(DateUtils.formatMonth(date));

            // Fallback text, kept when no statistics entry matches this month or any entry lacks
            // an in or out value.
            String statisticsText = "收入:未统计    支出:未统计";

            List<BillStatisticsPro> statistics = getStatistics();
            if(statistics != null) {
                // The loop never breaks, so if several entries carry the same month, the last one
                // wins. A bill dated in March 2021 formats to "202103", and only an entry whose
                // MONTH is exactly that string is used.
                for (int i = 0; i < statistics.size(); i++) {
                    BillStatisticsPro pro = statistics.get(i);
                    if (pro != null && DateUtils.formatDate(date, "yyyyMM").equals(pro.getMONTH()) && pro.getACCOUNT_IN() != null && pro.getACCOUNT_OUT() != null) {
                        statisticsText = "收入:" + pro.getACCOUNT_IN() + "    支出:" + pro.getACCOUNT_OUT();
                    }
                }
            }
            tipText.setText(statisticsText);
        }
        return headerView;
    }

    private class HeaderViewHolder {
        private TextView dateText;
    }

    /**
     * notifyDataSetChanged makes the list rebuild its headers, which is how the totals reach
     * headers that are already on screen.
     */
    public void setStatistics(List<BillStatisticsPro> statistics) {
        this.statistics = statistics;
        this.notifyDataSetChanged();
    }

    /**
     * Uses the first six characters of the create date as the month key, so "20210315" and
     * "20210302" both hash "202103" and share one header. Every bill with an empty date gets id 0
     * and falls into one group. A non-empty date shorter than six characters makes substring
     * throw.
     */
    @Override
    public long getHeaderId(int position) {
        Bill bill = bills.get(position);
        if (!TextUtils.isEmpty(bill.getCreateDate())) {
            String month = bill.getCreateDate().substring(0, 6);
            return month.hashCode();
        }
        return 0;
    }

    /**
     * Holds the views of one recycled row so getView looks them up only when inflating.
     */
    private class BillViewHolder {
        private TextView weekText, dateText, moneyText, typeText, stateText;
        private ImageView iconView;
        private LinearLayout contentLayout;
        private View lineView;

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView already carries its holder in its tag, so only new views pay for
        // the findViewById calls.
        BillViewHolder holder = null;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_bill_list, null);
            holder = new BillViewHolder();

            holder.weekText = (TextView) convertView.findViewById(R.id.bill_item_week);
            holder.dateText = (TextView) convertView.findViewById(R.id.bill_item_date);
            holder.moneyText = (TextView) convertView.findViewById(R.id.bill_item_money);
            holder.typeText = (TextView) convertView.findViewById(R.id.bill_item_what);
            holder.stateText = (TextView) convertView.findViewById(R.id.bill_item_state);
            holder.iconView = (ImageView) convertView.findViewById(R.id.bill_item_icon);
            holder.contentLayout = (LinearLayout) convertView.findViewById(R.id.bill_list_content);
            holder.lineView = convertView.findViewById(R.id.bill_list_line);


            convertView.setTag(holder);

        } else {
            holder = (BillViewHolder) convertView.getTag();
        }

        Bill bill = bills.get(position);
        // Blanks the five text fields first, so a recycled row shows no leftover text when this
        // bill lacks a field or has an unlisted code.
        clearHolder(holder);
        //判断是否为多条数据中的最后一条（只有多条数据的列表才有）和判断是否为单独成组的条目
        if( position+1 < getCount()){
            if(getHeaderId(position) == getHeaderId(position+1)){
                holder.lineView.setVisibility(View.VISIBLE);
                holder.contentLayout.setBackgroundResource(R.drawable.white);
            }else{
                holder.lineView.setVisibility(View.GONE);
                holder.contentLayout.setBackgroundResource(R.drawable.shape_white_radius_8_bottom);
            }
        }else{
            holder.lineView.setVisibility(View.GONE);
            holder.contentLayout.setBackgroundResource(R.drawable.shape_white_radius_8_bottom);
        }

        //日期
        if(bill != null && !TextUtils.isEmpty(bill.getCreateDate())) {
            Date date = DateUtils.parseDate(bill.getCreateDate());
            // A difference of 0 days shows "today" and 1 shows "yesterday". Any other value shows
            // the weekday name.
            long diff = DateUtils.daysBetween(new Date(), date);
            if (diff == 0) {
                holder.weekText.setText("今天");
            } else if (diff == 1) {
                holder.weekText.setText("昨天");
            } else {
                holder.weekText.setText(DateUtils.getWeekDay(date));
            }
            holder.dateText.setText(DateUtils.formatDate(date));
        }
        //金额
        if(bill != null && !TextUtils.isEmpty(bill.getMode())) {

            String mode = "";
            // Mode "01" gets a plus sign and any other non-empty mode gets a minus. The amount and
            // yuan suffix are appended only when an amount exists, so a row can show just the
            // sign.
            if(bill.getMode().equals("01")){
                mode += "＋";
            }else{
                mode += "－";
            }

            if(!TextUtils.isEmpty(bill.getAmount())) {
                mode += MerchantUtils.formatAmount(bill.getAmount());
                mode += "元";
            }
            holder.moneyText.setText(mode);
        }
        //收入支出的类型
        if(bill != null && !TextUtils.isEmpty(bill.getTradeType())) {
            // Codes not listed leave the type text blank from clearHolder.
            switch (bill.getTradeType()) {
                case "01":
                    holder.typeText.setText("充值");
                    break;
                case "02":
                    holder.typeText.setText("提现");
                    break;
                case "08":
                    holder.typeText.setText("转出");
                    break;
                case "07":
                    holder.typeText.setText("解冻");
                    break;
                case "09":
                    holder.typeText.setText("转入");
                    break;
                case "05":
                    holder.typeText.setText("退货");
                    break;
                case "06":
                    holder.typeText.setText("冻结");
                    break;
                case "10":
                    holder.typeText.setText("提现银行卡");
                    break;
                case "03":
                    holder.typeText.setText("消费");
                    break;
                case "04":
                    holder.typeText.setText("消费冲正");
                    break;
                case "11":
                    holder.typeText.setText("充值（院内退回）");
                    break;
                case "12":
                    holder.typeText.setText("充值 （医保返还）");
                    break;
                case "13":
                    holder.typeText.setText("手工对账");
                    break;
                default:
                    break;
            }
        }
        //收入支出的状态
        if(bill != null && !TextUtils.isEmpty(bill.getState())) {
            // Unlisted state codes leave the state text blank.
            switch (bill.getState()) {
                case "00":
                    holder.stateText.setText("未知状态");
                    break;
                case "01":
                    holder.stateText.setText("处理中");
                    break;
                case "02":
                    holder.stateText.setText("交易成功");
                    break;
                case "03":
                    holder.stateText.setText("交易异常");
                    break;
                case "04":
                    holder.stateText.setText("交易失败");
                    break;
                default:
                    break;
            }
        }
        //收入支出的图标
        if(bill != null && !TextUtils.isEmpty(bill.getMode())) {
            // Only state "02" picks the in or out icon and color by mode. Every other state,
            // including an empty one, gets the failure icon and muted color whatever the mode. The
            // whole block is skipped when mode is empty.
            if("02".equals(bill.getState())) {
                if (bill.getMode().equals("01")) {
                    holder.iconView.setImageResource(R.drawable.transfer_income);
                    holder.moneyText.setTextColor(context.getResources().getColor(R.color.theme));
                } else {
                    holder.iconView.setImageResource(R.drawable.transfer_out);
                    holder.moneyText.setTextColor(context.getResources().getColor(R.color.red_for_text));
                }
            }else{
                holder.iconView.setImageResource(R.drawable.transfer_failure);
                holder.moneyText.setTextColor(context.getResources().getColor(R.color.text_useness));
            }
        }
        return convertView;
    }

    /**
     * Resets only the text fields. The divider and background are always set again in getView, and
     * the icon and color only when mode is present.
     */
    private void clearHolder(BillViewHolder holder) {
        holder.weekText.setText("");
        holder.dateText.setText("");
        holder.moneyText.setText("");
        holder.typeText.setText("");
        holder.stateText.setText("");

    }

    public List<BillStatisticsPro> getStatistics(){
        return this.statistics;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return bills.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
}
