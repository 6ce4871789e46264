/*
 * Binds doctor summaries to list rows, putting the doctor's name and work type name into two text
 * views.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;

import java.util.List;

public class DoctorSummaryAdapter extends BaseRecyclerAdapter<DoctorSummaryEntity.DoctorSummary> {


    public DoctorSummaryAdapter(Context context, int layoutId, List<DoctorSummaryEntity.DoctorSummary> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, DoctorSummaryEntity.DoctorSummary data, int position) {

        // Each row depends only on its own item; position is not read.
        holder.setText(R.id.tv_doctor_name ,data.getDrName());

        holder.setText(R.id.tv_doctor_expert ,data.getWorkTypeName());

    }

}
