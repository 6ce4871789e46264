/*
 * Binds one settlement record row: recipe time, fee in 元, department, doctor, patient name, and a
 * settlement-type label derived from the patient type code.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.guide.bean.MisEntity;

import java.util.List;

public class MisListAdapter extends BaseRecyclerAdapter<MisEntity.Mis> {


    public MisListAdapter(Context context, List<MisEntity.Mis> items) {
        super(context, items);
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MisEntity.Mis item, int position) {
        // Only the exact code 01 shows 医保结算. Any other value, including null, shows 自费结算. equals
        // is called on the literal, so a null patient type does not throw.
        holder.setText(R.id.item_mis_date, item.getRecipeTime())
                .setText(R.id.item_mis_amount, item.getFee()+"元")
                .setText(R.id.item_mis_depart, item.getDepaName())
                .setText(R.id.item_mis_doctor, item.getDoctorName())
                .setText(R.id.item_mis_name, item.getUserName())
                .setText(R.id.item_mis_type, "01".equals(item.getPatientType())?"医保结算":"自费结算");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_mis_list;
    }


}
