/*
 * Shows hospitals in a recycler list. Each row loads the hospital icon from its resolved URL and
 * fills three text views with the full name, address and hospital level, taken directly from the
 * entry.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalGuideDTO;
import api.ApiEndpoints;

import java.util.List;

public class HospitalListAdapter extends BaseRecyclerAdapter<MedicalGuideDTO> {

    public HospitalListAdapter(Context context, int layoutId, List<MedicalGuideDTO> data) {
        super(context, layoutId, data);
    }

    @Override
    protected void convert(CommonViewHolder holder, MedicalGuideDTO item, int position) {
        // The raw icon field is passed through resolveAppUrl first, so the loader gets the
        // resolved value rather than the stored one.
        holder.setImageUrl(R.id.iv_hospital_icon, ApiEndpoints.resolveAppUrl(item.getMedicalIcon()), false, R.drawable.default_img_rect);
        holder.setText(R.id.tv_hospital_name, item.getFullName());
        holder.setText(R.id.tv_hospital_address, item.getAddress());
        holder.setText(R.id.tv_iv_hospital_level, item.getHospLevel());
    }
}
