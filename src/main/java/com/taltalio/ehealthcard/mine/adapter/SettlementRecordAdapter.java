/*
 * Shows settlement records grouped by month in a RecyclerView. Each row shows the month title and
 * the total fee, plus one inflated child row per settlement that gives hospital, department and
 * date. Clicks on a child row go to whatever ChildItemClickListener is set at the time of the
 * click.
 */
package com.taltalio.ehealthcard.mine.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.blankj.utilcode.util.TimeUtils;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.SettlementRecordEntity;

import java.text.SimpleDateFormat;
import java.util.List;

public class SettlementRecordAdapter extends BaseRecyclerAdapter<SettlementRecordEntity.Param> {

    private ChildItemClickListener listener;
    /**
     * The incoming month string is parsed with yyyyMM and shown as yyyy年MM月; settlement times are
     * parsed with yyyy-MM-dd and shown as yyyy/MM/dd.
     */
    private SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM");
    private SimpleDateFormat monthTitleFormat = new SimpleDateFormat("yyyy年MM月");
    private SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat slashDayFormat = new SimpleDateFormat("yyyy/MM/dd");
    private String totalFeeFormat = "费用总额 ￥%s";
    /**
     * The subtitle is department and date joined by a middle dot, for example "Surgery ·
     * 2000/01/02" when written in the yyyy/MM/dd pattern.
     */
    private String subtitleFormat = "%1$s · %2$s";

    public SettlementRecordAdapter(Context context, int layoutResId, List<SettlementRecordEntity.Param> dataList) {
        super(context, layoutResId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, SettlementRecordEntity.Param item, int position) {
        holder.setText(R.id.tv_settlement_date, TimeUtils.date2String(TimeUtils.string2Date(item.getMonth(), monthFormat), monthTitleFormat));
        holder.setText(R.id.tv_settlement_total_fee, String.format(totalFeeFormat, item.getTotalAmount()));

        bindChildren(holder, item);
    }

    private void bindChildren(CommonViewHolder holder, SettlementRecordEntity.Param param) {
        LinearLayout child = holder.getView(R.id.ll_settlement_record_child_layout);
        // The reused container is cleared so that rebinding a recycled holder replaces the child
        // rows instead of appending more.
        child.removeAllViews();
        // The settlement is final so that each child's click handler refers to its own record.
        for (final SettlementRecordEntity.Settlement settlement : param.getList()) {
            View detailView = View.inflate(mContext, R.layout.item_settlement_record_child, null);
            ((TextView) detailView.findViewById(R.id.tv_settlement_hosp_name)).setText(settlement.getHospitalName());
            ((TextView) detailView.findViewById(R.id.tv_settlement_department_date)).setText(String.format(subtitleFormat,
                    settlement.getDeptName(),
                    TimeUtils.date2String(TimeUtils.string2Date(settlement.getTransTime(), dayFormat), slashDayFormat)));
            child.addView(detailView);
            detailView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at click time, so it can be set or replaced after rows
                    // are bound; with none set, taps do nothing.
                    if (null != listener) {
                        listener.onChildItemClickListener(settlement);
                    }
                }
            });
        }
    }

    public void setChildItemClickListener(ChildItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback that receives the settlement behind a tapped child row.
     */
    public interface ChildItemClickListener {

        void onChildItemClickListener(SettlementRecordEntity.Settlement settlement);
    }

}
