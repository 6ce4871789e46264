/*
 * Lists report entries, each with a title and a report time formatted by DateUtils. The row icon
 * is chosen from a report type that is set once for the whole adapter through setReportType, not
 * per item.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.guide.bean.ReportRes;
import com.taltalio.ehealthcard.utils.DateUtils;

import java.util.List;

public class ReportAdapter extends BaseRecyclerAdapter<ReportRes> {

    /**
     * Shared by every row. While it is null, convert loads no icon.
     */
    private String reportType;
    public ReportAdapter(Context context, List<ReportRes> items) {
        super(context, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, ReportRes item, int position) {
        if(reportType != null) {
            // Types 1 and 3 both use the check icon, and type 2 uses the report icon. Any other
            // value loads nothing and leaves the icon as the layout or an earlier bind set it.
            switch (reportType) {
                case "1":
                    holder.loadImageResource(R.id.item_report_icon,R.drawable.icon_report_check,false);
                    break;
                case "2":
                    holder.loadImageResource(R.id.item_report_icon,R.drawable.icon_report_report,false);
                    break;
                case "3":
                    holder.loadImageResource(R.id.item_report_icon,R.drawable.icon_report_check,false);
                    break;
                default:
                    break;
            }
        }
        holder.setText(R.id.item_report_title, item.getTitle());
        holder.setText(R.id.item_report_time, DateUtils.formatDate(item.getReportTime()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_report_list;
    }

    /**
     * A new type affects only rows bound afterwards. Rows already on screen keep their icon until
     * they are bound again.
     */
    public void setReportType(String reportType){
        this.reportType = reportType;
    }
}
