/*
 * Shows an outpatient bill row with five amounts, each followed by 元. Taps on the row's detail
 * view are passed on to a caller-supplied listener as the holder's position. The listener is set
 * through setListener. While it is null, taps do nothing.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;
import android.view.View;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.guide.bean.OutPatientBill;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.List;

public class OutPatientBillAdapter extends BaseRecyclerAdapter<OutPatientBill> {

    public OutPatientBillAdapter(Context context, List<OutPatientBill> items) {
        super(context, items);
    }

    @Override
    protected void convert(final RecyclerViewHolder holder, OutPatientBill item, int position) {
        // Every amount is written on every bind, and an empty string is used when the amount is
        // null, so a recycled row never keeps an amount from its previous item. For example, an
        // insurance amount of 30 shows as 30元.
        if(item.getInsuranceAmount() != null) {
            holder.setText(R.id.out_patient_bill_insurance, item.getInsuranceAmount() + "元");
        }else{
            holder.setText(R.id.out_patient_bill_insurance, "");
        }
        if(item.getTransAmount() != null) {
            holder.setText(R.id.out_patient_bill_trans, item.getTransAmount() + "元");
        }else{
            holder.setText(R.id.out_patient_bill_trans, "");
        }
        if(item.getChargeAmount() != null) {
            holder.setText(R.id.out_patient_bill_charge, item.getChargeAmount() + "元");
        }else{
            holder.setText(R.id.out_patient_bill_charge, "");
        }
        if(item.getSelfAmount() != null) {
            holder.setText(R.id.out_patient_bill_self, item.getSelfAmount() + "元");
        }else{
            holder.setText(R.id.out_patient_bill_self, "");
        }
        if(item.getInsurancePlanAmount() != null) {
            holder.setText(R.id.out_patient_bill_insurance_plan, item.getInsurancePlanAmount() + "元");
        }else{
            holder.setText(R.id.out_patient_bill_insurance_plan, "");
        }
        // A new listener is attached on every bind and replaces the one set on this view by the
        // previous bind. The callback used here is OnMultiClickListener's onMultiClick.
        holder.getView(R.id.item_out_patient_bill_detail).setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener != null){
                    // The position is read from the holder when the tap happens, not captured from
                    // the bind argument.
                    listener.onItemClick(holder.getPosition());
                }
            }
        });

    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_out_patient_bill;
    }

    /**
     * Null until setListener is called, and checked before each callback.
     */
    ItemClickListener listener;
    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    /**
     * Passes only the position. Mapping it back to an OutPatientBill is left to the receiver.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
