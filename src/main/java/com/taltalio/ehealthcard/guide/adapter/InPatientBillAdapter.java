/*
 * Lists inpatient bills. Each row shows the settlement date, the fee order number, one amount with
 * a matching label, and a detail button. Clicks on that button go to an optional ItemClickListener
 * with the row's position, so the owning screen decides what to open for that bill.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;
import android.view.View;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.guide.bean.InPatientBill;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateUtils;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.List;

public class InPatientBillAdapter extends BaseRecyclerAdapter<InPatientBill> {

    /**
     * Stays null until setItemClickListener is called, and detail clicks are ignored while it is
     * null.
     */
    ItemClickListener itemClickListener;

    public InPatientBillAdapter(Context context, List<InPatientBill> mDataList) {
        super(context, mDataList);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_in_patient_bill;
    }

    @Override
    protected void convert(RecyclerViewHolder h, InPatientBill item, final int position) {
        h.setText(R.id.item_in_patient_bill_date, DateUtils.formatDate(item.getSettleTime()))
                .setText(R.id.item_in_patient_bill_no, item.getFeeOrderNo());
        // The transaction amount wins if it is non-empty, then the self-paid amount, then a
        // generic fee label. For example, transAmount "120.5" shows the 交易金额 label and "120.5元".
        // The last branch also clears the amount text, so a reused row does not keep an older
        // value.
        if (!StringUtils2.isEmpty(item.getTransAmount())) {
            h.setText(R.id.item_in_patient_bill_fee_title, "交易金额")
                    .setText(R.id.item_in_patient_bill_fee, item.getTransAmount() + "元");
        } else if (!StringUtils2.isEmpty(item.getSelfAmount())) {
            h.setText(R.id.item_in_patient_bill_fee_title, "自费金额")
                    .setText(R.id.item_in_patient_bill_fee, item.getSelfAmount() + "元");
        } else {
            h.setText(R.id.item_in_patient_bill_fee_title, "费用")
                    .setText(R.id.item_in_patient_bill_fee, "");
        }

        // Each bind sets a new listener, replacing the one from the row's previous use, so a
        // recycled view reports the position it was last bound to.
        h.getView(R.id.item_in_patient_bill_detail).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {

        void onItemClick(int pos);
    }
}
