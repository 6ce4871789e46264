/*
 * Binds a doctor row for the appointment module. Type "1" is a named doctor with a grade, photo,
 * skill and an optional section header. Any other type is shown as a general clinic entry. What is
 * shown next depends on the global mode. In appointment mode, a toggle shows whether booking is
 * possible. In the other mode, morning and afternoon slot counts appear as coloured badges through
 * bindAvailability.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.module.appointment.R;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.utils.MerchantUtils;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.DensityUtils;
import com.lorvivan.ehui.utils.StringUtils2;

import config.Constants;

import java.util.List;

public class DoctorAdapter extends BaseRecyclerAdapter<DoctorEntity.Param> {

	public DoctorAdapter(Context context, int layoutId,
			List<DoctorEntity.Param> datas) {
		super(context, layoutId, datas);
	}

	private boolean isAppointMode() {
	    
	    return Constants.MODE_APPOINTMENT.equals(Constants.funcType);
	}
	
	/**
	 * Maps a remaining-slot string onto a badge. Empty or null shows "无排班". A number from 1 to 5
	 * gives an orange "剩 n", and 6 or more gives a theme-coloured "剩 n". Zero, a negative number
	 * or text that does not parse shows "已约满". For example, "3" becomes an orange "剩 3", and "abc"
	 * becomes "已约满".
	 */
	private void bindAvailability(CommonViewHolder recyclerViewHolder, String availabilityNum, int viewId) {
	    
	    if (StringUtils2.isEmptyOrNull(availabilityNum)) {
	        
	        recyclerViewHolder.setBackgroundRes(viewId, R.drawable.appointment_shape_color_f5f5f5_round_5);
	        recyclerViewHolder.setText(viewId, "无排班");
	        recyclerViewHolder.setTextColorRes(viewId, R.color.color_333333);
	    } else {
	        
	        int availabilityNumInt = 0;
	        
	        try {
	            
	            availabilityNumInt = Integer.parseInt(availabilityNum);
	        } catch (Exception e) {
	            
	        }
	        
	        // A parse failure is swallowed and leaves the count at 0, so it falls into the
	        // fully-booked case.
	        if (availabilityNumInt > 0) {
	            
	            if (availabilityNumInt < 6) {
	                
	                recyclerViewHolder.setBackgroundRes(viewId, R.drawable.appointment_shape_color_fff0ea_round_5);
	                recyclerViewHolder.setText(viewId, "剩 " + availabilityNumInt);
	                recyclerViewHolder.setTextColorRes(viewId, R.color.appointment_color_FF7800);
	            } else {
	                
	                recyclerViewHolder.setBackgroundRes(viewId, R.drawable.appointment_shape_color_edf3fe_round_5);
	                recyclerViewHolder.setText(viewId, "剩 " + availabilityNumInt);
	                recyclerViewHolder.setTextColorRes(viewId, R.color.theme);
	            }
	        } else {
	            
	            recyclerViewHolder.setBackgroundRes(viewId, R.drawable.appointment_shape_color_f5f5f5_round_5);
	            recyclerViewHolder.setText(viewId, "已约满");
	            recyclerViewHolder.setTextColorRes(viewId, R.color.color_333333);
	        }
	    }
	}
	
	@Override
	public void convert(CommonViewHolder recyclerViewHolder, DoctorEntity.Param doctor, int position) {
	    
	    // Hidden on every bind, because recycled rows may still show the header from a first item.
	    // Only the isFirstItem branches turn it back on.
	    recyclerViewHolder.setVisible(R.id.tv_doctor_expert_title, false);
	    recyclerViewHolder.setVisible(R.id.v_tv_doctor_expert_split_line, false);
	    
	    RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)recyclerViewHolder.getConvertView().getLayoutParams();
	    
		// The flags isFirstItem and isLastItem set the rounded background. A single item is
		// rounded on all corners, the first item only on top, the last item only at the bottom,
		// and middle items get a plain white background.
		if ("1".equals(doctor.getType())) { // 大夫
		    
			recyclerViewHolder.setText(R.id.tv_doctor_name, doctor.getName());

			recyclerViewHolder.setVisible(R.id.tv_doctor_grade, true);

			recyclerViewHolder.setText(R.id.tv_doctor_grade, doctor.getExpert());

			recyclerViewHolder.setImageUrl(R.id.iv_item_doctor_info_icon,
					doctor.getPhoto(),
					true,
					MerchantUtils.getDoctorAvatarRes(doctor.getSex()));

			TextView tvDoctorSkill= (TextView) recyclerViewHolder.getView(R.id.tv_doctor_choice_skill);

			if (!StringUtils2.isEmptyOrNull(doctor.getSkill())){
				tvDoctorSkill.setVisibility(View.VISIBLE);
				tvDoctorSkill.setText(doctor.getSkill());
			}else{
				tvDoctorSkill.setVisibility(View.GONE);
			}

			if (doctor.isFirstItem() && doctor.isLastItem()) {
			    
			    recyclerViewHolder.setVisible(R.id.tv_doctor_expert_title, true);
			    recyclerViewHolder.setVisible(R.id.v_tv_doctor_expert_split_line, true);
			    recyclerViewHolder.getConvertView().setBackgroundResource(R.drawable.appointment_shape_white_round_9);
			} else if (doctor.isFirstItem()) { // 首项
			    
			    recyclerViewHolder.setVisible(R.id.tv_doctor_expert_title, true);
			    recyclerViewHolder.setVisible(R.id.v_tv_doctor_expert_split_line, true);
				recyclerViewHolder.getConvertView().setBackgroundResource(R.drawable.appointment_shape_white_top_round_9);
			} else if (doctor.isLastItem()) {
			    
			    recyclerViewHolder.getConvertView().setBackgroundResource(R.drawable.appointment_shape_white_bottom_round_9);
			} else {
			    
				recyclerViewHolder.getConvertView().setBackgroundColor(mContext.getResources().getColor(R.color.white));
			}
		} else { // 普通门诊
		    
			recyclerViewHolder.setText(R.id.tv_doctor_name, "普通门诊");
			recyclerViewHolder.setVisible(R.id.tv_doctor_grade, false);
			((ImageView) recyclerViewHolder.getView(R.id.iv_item_doctor_info_icon))
					.setImageResource(R.drawable.appointment_depart_default);
			
			recyclerViewHolder.getConvertView().setBackgroundResource(R.drawable.appointment_shape_white_round_9);
			
			// The general clinic entry gets no top margin and a 12dp bottom margin; the left and
			// right margins are kept.
			layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, DensityUtils.dp2px(12F));
		}

		boolean isQuickDoctor = "1".equals(doctor.getType());
		
		if (isAppointMode()) { // 预约模式

			// Checked means bookable. An empty count shows "无排班", and 0 or an unparseable count
			// shows "已约满", both unchecked.
			if (StringUtils2.isEmptyOrNull(doctor.getAvaiSrcNums())) {
			    
			    recyclerViewHolder.setChecked(R.id.tb_appointment_state, false);
			    recyclerViewHolder.setText(R.id.tb_appointment_state, "无排班");
			} else {
			    
			    int availabilityNumInt = 0;
			    
			    try {
			        
			        availabilityNumInt = Integer.parseInt(doctor.getAvaiSrcNums());
			    } catch (Exception e) {
			        
			    }
			    
				if (availabilityNumInt > 0) {
				    
				    recyclerViewHolder.setChecked(R.id.tb_appointment_state, true);
				    recyclerViewHolder.setText(R.id.tb_appointment_state, "可预约");
				} else {
				    
				    recyclerViewHolder.setChecked(R.id.tb_appointment_state, false);
				    recyclerViewHolder.setText(R.id.tb_appointment_state, "已约满");
				}
			}
			
			recyclerViewHolder.setVisible(R.id.tb_appointment_state, true);
			
			// Only named doctors have the schedule block and split line hidden in appointment
			// mode. For other types these views keep whatever visibility the layout or a recycled
			// row left.
			if (isQuickDoctor) {

				recyclerViewHolder.setVisible(R.id.ll_doctor_schedule_infos, false);

				recyclerViewHolder.setVisible(R.id.view_doctor_split_line, false);
			}
			
		} else {
		    
		    recyclerViewHolder.setVisible(R.id.tb_appointment_state, false);
		    recyclerViewHolder.setVisible(R.id.ll_doctor_schedule_infos, true);
		    recyclerViewHolder.setVisible(R.id.view_doctor_split_line, true);
		    
		    bindAvailability(recyclerViewHolder, doctor.getAvaiSrcNumsMor(), R.id.tv_schedule_item_am);
		    bindAvailability(recyclerViewHolder, doctor.getAvaiSrcNumsAfter(), R.id.tv_schedule_item_pm);
		}

	}

}
