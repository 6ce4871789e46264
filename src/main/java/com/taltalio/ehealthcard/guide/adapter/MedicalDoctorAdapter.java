/*
 * Shows doctors in a recycler list with a photo, name and professional title. When the photo is
 * missing, the image falls back to a default picture chosen by the sex field.
 */
package com.taltalio.ehealthcard.guide.adapter;

import android.content.Context;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.bean.MedicalDoctorResponseEntity;

import java.util.List;

public class MedicalDoctorAdapter extends BaseRecyclerAdapter<MedicalDoctorResponseEntity.MedicalDoctorEntity> {

    public MedicalDoctorAdapter(Context context, int layoutId, List<MedicalDoctorResponseEntity.MedicalDoctorEntity> data) {
        super(context, layoutId, data);
    }

    private boolean isMale(String sex) {
        // Only the exact value 男 counts as male. Null, empty or any other value picks the women's
        // default image.
        return "男".equals(sex);
    }

    @Override
    protected void convert(CommonViewHolder holder, MedicalDoctorResponseEntity.MedicalDoctorEntity item, int position) {
        // This initial value is always overwritten by the if/else below.
        int defaultRes = R.drawable.icon_default_doctor_man;
        if (isMale(item.getSex())) {
            defaultRes = R.drawable.icon_default_doctor_man;
        } else {
            defaultRes = R.drawable.icon_default_doctor_women;
        }
        // With a non-empty URL, the default image is handed to the round-image loader together
        // with a 10dp radius. With no URL, the default is set directly and no load is started.
        if (!StringUtils2.isEmptyOrNull(item.getImgUrl())) {
            holder.setRoundImage(R.id.item_medical_doctor_img,item.getImgUrl(), DensityUtils.dp2px(10.0F), defaultRes);
        } else {
            holder.setImageResource(R.id.item_medical_doctor_img, defaultRes);
        }
        holder.setText(R.id.tv_doctor_name, item.getDoctorName());
        holder.setText(R.id.tv_doctor_grade, item.getProfessionalTitle());
    }
}
