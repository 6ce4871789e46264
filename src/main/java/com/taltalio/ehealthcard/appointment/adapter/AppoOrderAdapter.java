/*
 * Binds AppoOrder records into rows of a BaseListAdapter whose row layout id the caller passes in.
 * Each row shows the formatted visit time, the department, the doctor and the ordering user with a
 * masked card number. The status code sets both a colour scheme and a state label.
 */
package com.taltalio.ehealthcard.appointment.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.bean.AppoOrder;
import com.taltalio.ehealthcard.base.adapter.BaseListAdapter;
import com.taltalio.ehealthcard.base.adapter.ListViewHolder;
import com.taltalio.ehealthcard.utils.DateUtils;
import ehealth.security.MaskUtils;

import java.util.List;

public class AppoOrderAdapter extends BaseListAdapter<AppoOrder> {

    public AppoOrderAdapter(Context context, List<AppoOrder> datas, int layoutId) {
        super(context, datas, layoutId);
    }

    @Override
    protected void convert(ListViewHolder holder, AppoOrder data, int position) {
        // Only status "1" gets the theme colour on the tip bar and the state text. Every other
        // value, including "2" to "4" and null, gets gray and the common text colour. Both
        // branches set both views, so a recycled row never keeps a stale colour.
        if ("1".equals(data.getStatus())) {
            holder.setViewBackgroundRes(R.id.item_appo_list_tip, R.color.theme);
            holder.setTextColor(R.id.item_appo_list_state, context.getResources().getColor(R.color.theme));
        } else {
            holder.setViewBackgroundRes(R.id.item_appo_list_tip, R.color.gray);
            holder.setTextColor(R.id.item_appo_list_state, context.getResources().getColor(R.color.text_common));
        }
        holder.setText(R.id.item_appo_list_title, DateUtils.formatDate(data.getTreatTime()))
                .setText(R.id.item_appo_list_depart, data.getDepartName())
                .setText(R.id.item_appo_list_doctor, data.getDoctorName())
                .setText(R.id.item_appo_list_person, data.getOrderUserName() + "(" + MaskUtils.maskSensitive(data.getCardNo()) + ")");
        // A null status is switched on as the text "null" and so matches no case, like the colour
        // check above. An unknown code sets no state text, so a recycled row
        // keeps its previous label.
        switch (String.valueOf(data.getStatus())) {
            case "1":
                holder.setText(R.id.item_appo_list_state, "未就诊");
                break;
            case "2":
                holder.setText(R.id.item_appo_list_state, "已就诊");
                break;
            case "3":
                holder.setText(R.id.item_appo_list_state, "已取消");
                break;
            case "4":
                holder.setText(R.id.item_appo_list_state, "已过期");
                break;
        }
    }
}
