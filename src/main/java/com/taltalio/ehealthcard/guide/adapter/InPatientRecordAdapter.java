/*
 * Lists inpatient records with the admission date, department, treating doctor and total cost,
 * followed by a status line. The status code string is translated into a fixed Chinese label.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.guide.bean.InRecord;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.DateUtils;

import java.util.List;

public class InPatientRecordAdapter extends BaseRecyclerAdapter<InRecord> {

    public InPatientRecordAdapter(Context context, List<InRecord> data) {
        super(context, data);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_in_patient_record;
    }

    @Override
    protected void convert(RecyclerViewHolder h, InRecord item, int position) {
        // The cost value is appended with the 元 suffix exactly as the getter returns it, with no
        // number formatting.
        h.setText(R.id.item_in_patient_record_date, DateUtils.formatDate(item.getComeHospTime()))
                .setText(R.id.item_in_patient_record_depart, item.getDepartName())
                .setText(R.id.item_in_patient_record_doctor, item.getInTreatDoctorName())
                .setText(R.id.item_in_patient_record_amount, item.getCostIncurredTotalAmount() + "元");
        // When the status is empty the type view is cleared, so a reused holder does not keep
        // the previous row's text.
        if (!StringUtils2.isEmpty(item.getStatus())) {
            String statusCode = item.getStatus();
            // Codes "0" to "8" each map to one fixed label; for example, "3" shows 病人已办理出院结算. Any
            // other value, such as "9", falls to the default branch and is shown as the raw code.
            switch (statusCode) {
                case "0":
                    h.setText(R.id.item_in_patient_record_type, "入院登记");
                    break;
                case "1":
                    h.setText(R.id.item_in_patient_record_type, "病区分床");
                    break;
                case "2":
                    h.setText(R.id.item_in_patient_record_type, "病区已办理出院手续");
                    break;
                case "3":
                    h.setText(R.id.item_in_patient_record_type, "病人已办理出院结算");
                    break;
                case "4":
                    h.setText(R.id.item_in_patient_record_type, "取消出院结算");
                    break;
                case "5":
                    h.setText(R.id.item_in_patient_record_type, "进入 ICU");
                    break;
                case "6":
                    h.setText(R.id.item_in_patient_record_type, "进入产房");
                    break;
                case "7":
                    h.setText(R.id.item_in_patient_record_type, "转科状态");
                    break;
                case "8":
                    h.setText(R.id.item_in_patient_record_type, "数据转出(费用等相关数据无法查询)");
                    break;
                default:
                    h.setText(R.id.item_in_patient_record_type, item.getStatus());
                    break;
            }
        } else {
            h.setText(R.id.item_in_patient_record_type, "");
        }
    }
}
