/*
 * Binds one test line of a report: the item name, the result joined with its unit, and a reference
 * value that is shown only when one exists.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.ReportResponseEntity;

import java.util.List;

public class ReportTestAdapter extends BaseRecyclerAdapter<ReportResponseEntity.ReportResList> {
    public ReportTestAdapter(Context context, int layoutResId, List<ReportResponseEntity.ReportResList> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, ReportResponseEntity.ReportResList reportResList, int position) {
        commonViewHolder.setText(R.id.tv_report_test_index, reportResList.getItemName());
        // Result and unit are joined with no space, so 5.6 and mmol/L show as 5.6mmol/L.
        commonViewHolder.setText(R.id.tv_report_test_result, reportResList.getCheckResult() + reportResList.getUnit());

        String reference = reportResList.getReferValue();
        // Visibility is set in both branches because rows are recycled. A row that showed a
        // reference must hide it again for an item that has none.
        if (StringUtils2.isEmptyOrNull(reference)) {
            commonViewHolder.setVisible(R.id.tv_report_test_reference, false);
        } else {
            commonViewHolder.setVisible(R.id.tv_report_test_reference, true);
            commonViewHolder.setText(R.id.tv_report_test_reference, reference);
        }

    }
}
