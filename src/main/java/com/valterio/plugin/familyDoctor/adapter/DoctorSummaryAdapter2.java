/*
 * Binds each doctor summary to one list row: name, skill and work type fill three text views, and
 * the introduction button opens a DoctorIntroDialog built from that same item.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.dialog.DoctorIntroDialog;
import com.valterio.plugin.familyDoctor.entity.DoctorSummaryEntity;

import java.util.List;

/**
 * 医生团队信息列表item
 *
 */
public class DoctorSummaryAdapter2 extends BaseRecyclerAdapter<DoctorSummaryEntity.DoctorSummary> {

    public DoctorSummaryAdapter2(Context context, int layoutId, List<DoctorSummaryEntity.DoctorSummary> list) {
        super(context, layoutId, list);
    }

    @Override
    protected void convert(CommonViewHolder holder, final DoctorSummaryEntity.DoctorSummary item, int position) {
        holder.setText(R.id.tv_doctor_name, item.getDrName());
        holder.setText(R.id.tv_doctor_skill, item.getDrGood());
        holder.setText(R.id.tv_doctor_expert, item.getWorkTypeName());
        View introductionView = holder.getView(R.id.btn_doctor_introduction);
        // The listener captures this row's item, so a tap shows the doctor bound at that moment.
        // The cast requires the adapter's context to be an AppCompatActivity.
        introductionView.setOnClickListener(v -> {
            //弹出医生团队信息
            DoctorIntroDialog.newDoctorSummaryInstance(item).show((AppCompatActivity) mContext);
        });
    }
}
