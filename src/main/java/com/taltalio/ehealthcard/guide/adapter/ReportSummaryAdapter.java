/*
 * Binds one report summary item to a list row. The type string picks between the laboratory form
 * and the examination form, and that one flag sets both the tip view's enabled state and the type
 * label. The row then gets the formatted report date, the hospital name and the report title.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.ReportSummaryResponseEntity;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateFormatUtils;

import java.util.List;

/**
 * 检查检验列表
 */
public class ReportSummaryAdapter extends BaseRecyclerAdapter<ReportSummaryResponseEntity.Param> {
    public ReportSummaryAdapter(Context ctx, int layoutId, List<ReportSummaryResponseEntity.Param> data) {
        super(ctx, layoutId, data);
    }

    /**
     * Any type other than exactly "2", including null or "1", gives 检查单 with both views disabled.
     * Calling equals on the literal keeps a null type from throwing.
     */
    @Override
    protected void convert(CommonViewHolder holder, ReportSummaryResponseEntity.Param item, int position) {
        //检验类型   //类型 （ 1 检查，2 检验）
        boolean typeIsLaboratory = "2".equals(item.getType());

        //类型图片状态
        holder.getView(R.id.v_item_report_tip).setEnabled(typeIsLaboratory);

        //时间
        if (!StringUtils2.isEmpty(item.getReportTime())) {
            // Turns a compact yyyyMMddHHmmss timestamp into the display form with year, month and
            // day marks, dropping the seconds. An empty report time skips this call.
            holder.setText(R.id.tv_item_report_date, DateFormatUtils.formatDate(item.getReportTime(), "yyyyMMddHHmmss", "yyyy年MM月dd日 HH:mm"));
        }

        TextView tvType = holder.getView(R.id.tv_item_repost_type);

        //类型状态
        tvType.setEnabled(typeIsLaboratory);
        //类型
        tvType.setText(typeIsLaboratory ? "检验单" : "检查单");


        //医院名称
        holder.setText(R.id.tv_report_hospital_name, item.getMerchName());
        //报告名称
        holder.setText(R.id.tv_report_name, item.getTitle());
    }
}
