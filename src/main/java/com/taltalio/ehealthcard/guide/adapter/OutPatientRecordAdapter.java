/*
 * Binds one outpatient visit record: the registration time formatted by DateUtils, the department,
 * the doctor, the registration number, and the total charge with a title that depends on whether a
 * charge exists.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.guide.bean.OutRecord;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateUtils;

import java.util.List;

public class OutPatientRecordAdapter extends BaseRecyclerAdapter<OutRecord> {

    public OutPatientRecordAdapter(Context context, List<OutRecord> items) {
        super(context, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, OutRecord item, int position) {
        holder.setText(R.id.item_out_patient_record_date, DateUtils.formatDate(item.getRegTime()))
                .setText(R.id.item_out_patient_record_depart, item.getDepartName())
                .setText(R.id.item_out_patient_record_doctor, item.getDoctorName())
                .setText(R.id.item_out_patient_record_no, item.getRegNo());
        // When there is a total pay value, the title reads 总费用 and the amount gets 元, so 56
        // becomes 56元. When there is none (as judged by StringUtils2.isEmpty), the title falls
        // back to 费用 and the amount is cleared, so a recycled row shows no old charge.
        if (!StringUtils2.isEmpty(item.getTotalPay())) {
            holder.setText(R.id.item_out_patient_record_amount_title, "总费用").setText(R.id.item_out_patient_record_amount, item.getTotalPay() + "元");
        } else {
            holder.setText(R.id.item_out_patient_record_amount_title, "费用").setText(R.id.item_out_patient_record_amount, "");
        }


    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_out_patient_record;
    }

}
