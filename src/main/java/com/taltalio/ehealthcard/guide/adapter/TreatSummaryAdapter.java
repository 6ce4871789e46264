/*
 * Binds one treatment summary: the date, an outpatient/inpatient tag, the hospital name, the
 * department and the voucher number. Patient type 2 marks a hospital stay. It sets the tag text
 * and the enabled state of both the tag view and the tip view. Any other type is shown as
 * outpatient.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.blankj.utilcode.util.TimeUtils;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.TreatSummaryResponseEntity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class TreatSummaryAdapter extends BaseRecyclerAdapter<TreatSummaryResponseEntity.Param> {
    /**
     * Both formatters belong to the adapter and are reused on every bind. The first parses the
     * compact treat time, and the second renders it with Chinese year, month and day markers.
     */
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    private SimpleDateFormat chineseDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    public TreatSummaryAdapter(Context context, int layoutResId, List<TreatSummaryResponseEntity.Param> datas) {
        super(context, layoutResId, datas);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, TreatSummaryResponseEntity.Param item, int position) {
        boolean isHospitalized = "2".equals(item.getPatientType());

        commonViewHolder.getView(R.id.v_item_medical_record_tip).setEnabled(isHospitalized);
        String treatTime = item.getTreatTime();
        // A null time skips parsing. A value the yyyyMMdd pattern cannot parse makes
        // TimeUtils.string2Date return null, and then the raw string is shown instead. A value
        // that parses is rewritten into the yyyy年MM月dd日 form.
        Date treatDate = treatTime == null ? null : TimeUtils.string2Date(treatTime, compactDateFormat);
        commonViewHolder.setText(R.id.tv_item_medical_record_date, treatDate == null ? (treatTime == null ? "" : treatTime) : TimeUtils.date2String(treatDate, chineseDateFormat));
        TextView typeView = commonViewHolder.getView(R.id.tv_item_medical_record_type);
        // The same flag drives the tip view above, so both views switch their enabled state
        // together for inpatient rows.
        typeView.setEnabled(isHospitalized);
        typeView.setText(isHospitalized ? "住院" : "门诊");

        // 医院名称
        commonViewHolder.setText(R.id.tv_hospital_name, item.getHospName());
        // 院内科室
        commonViewHolder.setText(R.id.tv_hospital_department, item.getDepartName());
        // 凭证号
        commonViewHolder.setText(R.id.tv_document_no, item.getVoucherNo());
    }
}
