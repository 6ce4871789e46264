/*
 * Shows a treatment bill as one recycler list that mixes row kinds. getItemViewType returns each
 * item's own getViewType value, onCreateViewHolder inflates the layout for that value, and convert
 * casts the item to the matching entity class. Summary rows combine patient data from the summary
 * object given to the constructor with the amounts carried by the bill item itself. Every amount
 * goes through formatAmount, which colours positive values.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ViewGroup;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.blankj.utilcode.util.TimeUtils;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.BaseBillDetailEntity;
import com.taltalio.ehealthcard.guide.bean.TreatSummaryResponseEntity;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillDetailResponseEntity;
import com.taltalio.ehealthcard.guide.bean.TreatmentBillResponseEntity;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class TreatmentBillAdapter extends BaseRecyclerAdapter<BaseBillDetailEntity> {

    /**
     * Supplies the patient name, card number, department and treatment time for every summary row.
     * It must be non-null whenever the list holds an item of type 1.
     */
    private TreatSummaryResponseEntity.Param summary;
    private SimpleDateFormat dateFormat;
    private SimpleDateFormat newDateFormat;

    public TreatmentBillAdapter(Context context, List<BaseBillDetailEntity> data, TreatSummaryResponseEntity.Param summary) {
        super(context, data);
        this.summary = summary;
        // The treatment time is parsed with the compact eight-digit pattern and shown again with
        // slashes between year, month and day.
        newDateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
    }

    /**
     * Appends 元 and, when the text parses as a number greater than zero, colours the whole string
     * with a span. Zero, negative or non-numeric text returns plain: "12.50" is coloured, while
     * "0" and "abc" are not. Null becomes the plain text null元, because the parse throws and the
     * exception is swallowed.
     */
    private CharSequence formatAmount(String strAmount) {
        String amountText = String.format("%s元", strAmount);
        try {
            double amount = Double.parseDouble(strAmount);
            if (amount > 0) {
                SpannableStringBuilder builder = new SpannableStringBuilder(amountText);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FF196FFA"));
                builder.setSpan(redSpan, 0, amountText.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                return builder;
            }
        } catch (Exception ee) {
        }
        return amountText;
    }

    // view types: 1 bill summary, 2 bill detail item, 3 detail header
    @Override
    public CommonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        CommonViewHolder holder = null;
        if (viewType == 1) {
            holder = CommonViewHolder.createViewHolder(mContext, parent, R.layout.item_charge_prescription);
        } else if (viewType == 2) {
            holder = CommonViewHolder.createViewHolder(mContext, parent, R.layout.item_charge_detail);
        } else if (viewType == 3) {
            holder = CommonViewHolder.createViewHolder(mContext, parent, R.layout.item_charge_detail_head);
        } else {
            // Any view type other than 1, 2 or 3 falls back to the base adapter's own holder
            // creation.
            holder = super.onCreateViewHolder(parent, viewType);
        }
        return holder;
    }

    @Override
    protected void convert(CommonViewHolder holder, BaseBillDetailEntity item, int position) {
        // Type 3 and any other type bind nothing here.
        if (item.getViewType() == 1) {
            // The cast assumes type 1 items are TreatmentBillResponseEntity.Param. An item that
            // reports type 1 but has another class throws ClassCastException.
            TreatmentBillResponseEntity.Param param = (TreatmentBillResponseEntity.Param) item;
            holder.setText(R.id.tv_treatment_name, summary.getPatientName());
            holder.setText(R.id.tv_card_id, summary.getCardNo());
            holder.setText(R.id.tv_department_name, summary.getDepartName());
            holder.setText(R.id.tv_charge_date, TimeUtils.date2String(TimeUtils.string2Date(summary.getTreatTime(), dateFormat), newDateFormat));
            holder.setText(R.id.tv_charge_ybgrzh, formatAmount(param.getInsuranceAmount()));
            holder.setText(R.id.tv_charge_ybtczf, formatAmount(param.getInsurancePlanAmount()));
            holder.setText(R.id.tv_charge_grxjzf, formatAmount(param.getSelfAmount()));
            holder.setText(R.id.tv_charge_yhje, formatAmount(param.getDerateAmount()));
            holder.setText(R.id.tv_charge_zje, formatAmount(param.getTotalPay()));
            holder.setText(R.id.tv_charge_no, param.getFeeOrderNo());
        } else if (item.getViewType() == 2) {
            TreatmentBillDetailResponseEntity.Param param = (TreatmentBillDetailResponseEntity.Param) item;
            holder.setText(R.id.tv_bill_detail_fee_name, param.getItemName());
            holder.setText(R.id.tv_bill_detail_fee, formatAmount(param.getTotalPrice()));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with onCreateViewHolder. Each item's own value is used directly, so the data
        // list alone decides which layout a position gets.
        return mDatas.get(position).getViewType();
    }
}
