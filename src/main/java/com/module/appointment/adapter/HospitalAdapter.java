/*
 * Binds a hospital entry to a row with a rounded logo, address, level and a full name whose
 * search-matched characters are drawn in the theme color.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.module.appointment.R;
import com.module.appointment.entity.MedicalGuideEntity;
import com.module.appointment.utils.UrlUtils;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.List;

public class HospitalAdapter extends BaseRecyclerAdapter<MedicalGuideEntity.Param> {
    public HospitalAdapter(Context context, int itemLayoutId, List<MedicalGuideEntity.Param> list) {
        super(context, itemLayoutId, list);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, MedicalGuideEntity.Param data, int position) {
        // The corner radius is 8 dp converted to pixels for the current screen density; the
        // default hospital logo is the placeholder.
        viewHolder.setRoundImage(R.id.iv_hospital_icon, UrlUtils.buildPortalUrl(data.getMedicalIcon()), DensityUtils.dp2px(8.0F), R.drawable.hosptial_default_logo);
        viewHolder.setText(R.id.tv_hospital_addr, data.getAddress());
        viewHolder.setText(R.id.tv_hospital_level, data.getHospLevel());
        SpannableStringBuilder hospName = new SpannableStringBuilder(data.getFullName());
        // Each index colors exactly one character: an index of 2 spans characters [2, 3) of the
        // full name.
        for (int i = 0; i < data.getSpanIndexs().size(); i++) {
            int spanIndex = data.getSpanIndexs().get(i);
            hospName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.theme)), spanIndex, spanIndex + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // The spanned builder is set as the text, so the colored characters stay visible.
        viewHolder.setText(R.id.tv_hospital_name, hospName);
    }
}
