/*
 * Shows AppoDoctor items as RecyclerView rows in the item_appo_doctor layout, each with a photo,
 * the doctor's name and the expert text.
 */
package com.taltalio.ehealthcard.appointment.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.bean.AppoDoctor;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.utils.ActivityNavigator;

import java.util.List;

public class AppoDoctorAdapter extends BaseRecyclerAdapter<AppoDoctor> {

    public AppoDoctorAdapter(Context context, List<AppoDoctor> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_appo_doctor;
    }

    @Override
    protected void convert(RecyclerViewHolder holder, AppoDoctor data, int position) {
        // The placeholder image depends on the doctor's sex string: default_doctor_girl when
        // ActivityNavigator.isFemale accepts it, and default_doctor_boy for any value it rejects.
        holder.loadImage(R.id.item_appo_doctor_img, data.getPhoto(), true,
                ActivityNavigator.isFemale(data.getSex()) ? R.mipmap.default_doctor_girl : R.mipmap.default_doctor_boy);
        // setText returns the holder, which is why the name and expert calls can be chained.
        holder.setText(R.id.item_appo_doctor_title, data.getName())
                .setText(R.id.item_appo_doctor_assis, data.getExpert());
    }
}
