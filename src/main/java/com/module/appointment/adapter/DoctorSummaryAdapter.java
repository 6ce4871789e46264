/*
 * Renders doctor search hits as rows with name, department, professional title, avatar, specialty
 * and a clinic-type badge, and opens the doctor's home page on tap. With showAll false only the
 * first three doctors are counted and bound, matching the preview card that hosts this list.
 * Binding also zeroes each row's vertical margins and hides the divider under the last visible
 * row. The tap handler copies the hit's fields into a DoctorEntity.Param and hands it, with the
 * medical id, hospital name and department id, to DoctorHomePageActivity.newIntent.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.activity.DoctorHomePageActivity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.PolymerSearchResponseEntity;
import com.module.appointment.utils.MerchantUtils;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.StringUtils2;

import java.util.List;

public class DoctorSummaryAdapter extends BaseRecyclerAdapter<PolymerSearchResponseEntity.DoctorInfo> implements BaseRecyclerAdapter.OnItemClickListener<PolymerSearchResponseEntity.DoctorInfo> {

    /**
     * When false the list is capped at three rows.
     */
    private boolean showAll;

    public DoctorSummaryAdapter(Context context, int recyclerViewsResource, List<PolymerSearchResponseEntity.DoctorInfo> itemList, boolean showAll) {
        super(context, recyclerViewsResource, itemList);
        this.showAll = showAll;
    }

    @Override
    public int getItemCount() {
        if (showAll) return super.getItemCount();
        // Caps the count: 8 doctors give 3, 2 doctors give 2.
        return super.getItemCount() > 3 ? 3 : super.getItemCount();
    }

    @Override
    protected void convert(CommonViewHolder recyclerViewHolder, PolymerSearchResponseEntity.DoctorInfo doctor, int position) {
        if (showAll || position < 3) {
            setOnItemClickListener(this);
            recyclerViewHolder.setText(R.id.tv_doctor_name, doctor.getDoctorName2Span());
            recyclerViewHolder.setText(R.id.tv_doctor_depart_name, doctor.getDepartName2Span());
            // Compared against the capped count, so with 6 doctors and showAll false the divider
            // is hidden at position 2.
            recyclerViewHolder.setVisible(R.id.view_item_search_doctor_bottom_split_line, position != getItemCount() - 1);
            // The row's layout params are read here; their top and bottom margins are set to zero
            // further down, keeping left and right as they were.
            ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) recyclerViewHolder.getConvertView().getLayoutParams();
            recyclerViewHolder.setVisible(R.id.tv_doctor_grade, true);

            recyclerViewHolder.setText(R.id.tv_doctor_grade, doctor.getProfessionalTitle());
            ((ImageView) recyclerViewHolder.getView(R.id.iv_item_doctor_info_icon)).setImageResource(MerchantUtils.getDoctorAvatarRes(doctor.getSex()));
            recyclerViewHolder.setImageUrl(R.id.iv_item_doctor_info_icon, doctor.getImgUrl(), true, MerchantUtils.getDoctorAvatarRes(doctor.getSex()));
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, 0);
            TextView tvDoctorSkill = (TextView) recyclerViewHolder.getView(R.id.tv_doctor_choice_skill);
            // The specialty line is removed from the layout (GONE, taking no space) when the
            // specialty text is null or empty.
            if (!StringUtils2.isEmptyOrNull(doctor.getSpecialty())) {
                tvDoctorSkill.setVisibility(View.VISIBLE);
                tvDoctorSkill.setText(doctor.getSpecialty2Span());
            } else tvDoctorSkill.setVisibility(View.GONE);

            // The raw treat type is shown as the badge text; the background below is chosen from
            // the same value.
            recyclerViewHolder.setText(R.id.tv_doctor_expert, doctor.getTreatType());
            // Treat types containing 专家 get the expert badge; a missing treat type gets the general badge.
            recyclerViewHolder.setBackgroundRes(R.id.tv_doctor_expert, doctor.getTreatType() != null && doctor.getTreatType().contains("专家") ? R.drawable.appointment_shape_expert_clinic_bg : R.drawable.appointment_shape_general_clinic_bg);

        }
    }

    @Override
    public void onItemClick(View view, PolymerSearchResponseEntity.DoctorInfo item, int position) {
        DoctorEntity.Param param = new DoctorEntity.Param();
        // Type is fixed to "1"; the department number goes in as departId and is also passed again
        // as the intent's last argument.
        param.setType("1");
        param.setDepartId(item.getDepartNo());
        param.setId(item.getDoctorNo());
        param.setName(item.getDoctorName());
        param.setHospName(item.getHospName());
        param.setDepartName(item.getDepartName());
        param.setPhoto(item.getImgUrl());
        param.setExpert(item.getProfessionalTitle());
        param.setSex(item.getSex());
        // The medical id is passed in its string form, together with the hospital name read from
        // the hit.
        ActivityNavigator.getInstance().startIntent((FragmentActivity) mContext, DoctorHomePageActivity.newIntent(param, String.valueOf(item.getMedicalId()), item.getHospName(), param.getDepartId()));
    }
}
