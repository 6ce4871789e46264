/*
 * Binds the user's signed doctors to list rows with the doctor's name, the getFwb value and a
 * fixed "签约医生" label. Each row's introduction button opens a DoctorIntroDialog for that row's
 * record.
 */
package com.valterio.plugin.familyDoctor.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.valterio.plugin.familyDoctor.R;
import com.valterio.plugin.familyDoctor.dialog.DoctorIntroDialog;
import com.valterio.plugin.familyDoctor.entity.SignInfoEntity;

import java.util.List;

public class SignDoctorAdapter extends BaseRecyclerAdapter<SignInfoEntity.ResParam> {

    public SignDoctorAdapter(Context context, int layoutId, List<SignInfoEntity.ResParam> dataList) {
        super(context, layoutId, dataList);
    }

    @Override
    protected void convert(CommonViewHolder holder, SignInfoEntity.ResParam data, int position) {

        holder.setText(R.id.tv_doctor_name ,data.getDrName());

        holder.setText(R.id.tv_doctor_skill ,data.getFwb());

        holder.setText(R.id.tv_doctor_expert ,"签约医生");

        // The dialog is shown on mContext cast to AppCompatActivity, so the adapter must be built
        // with such an activity as its context or the cast throws ClassCastException.
        holder.getView(R.id.btn_doctor_introduction).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DoctorIntroDialog
                        .newSignInInstance(data)
                        .show((AppCompatActivity) mContext);


            }
        });

    }



}
