/*
 * Binds one appointment or registration record per row: the treatment date plus time slot, the
 * status text, the hospital, the department and the patient. The status is shown through a
 * level-list background whose drawable depends on the global mode in Constants.funcType. In
 * appointment mode, a record whose status is "1" gets a pay area. Tapping it builds a
 * SourceNumEntity, with doctor and schedule parameters taken from the record, and passes it to the
 * OnBookListener registered through setOnBookListener.
 */
package com.module.appointment.adapter;

import android.content.Context;
import android.graphics.drawable.LevelListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.appointment.R;
import com.module.appointment.entity.AppointmentSummaryEntity;
import com.module.appointment.entity.DoctorEntity;
import com.module.appointment.entity.SchedulesEntity;
import com.module.appointment.entity.SourceNumEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.StringUtils2;

import config.Constants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppointmentSummaryAdapter extends BaseRecyclerAdapter<AppointmentSummaryEntity.Detail> {

	/**
	 * Parses the record's treat time, which must be an eight-digit year-month-day string.
	 */
	private SimpleDateFormat						dateFormat			= new SimpleDateFormat("yyyyMMdd",
			Locale.CHINA);

	/**
	 * The trailing space in this pattern separates the date from the source time appended after
	 * it.
	 */
	private SimpleDateFormat						displayDateFormat	= new SimpleDateFormat("yyyy/MM/dd ",
			Locale.CHINA);

	private AppointmentSummaryAdapter.OnBookListener						listener;

	public AppointmentSummaryAdapter(Context context, int layoutId,
			List<AppointmentSummaryEntity.Detail> datas) {
		super(context, layoutId, datas);
	}

	@Override
	protected void convert(CommonViewHolder viewHolder, final AppointmentSummaryEntity.Detail detail, int position) {

		Date date = TimeUtils.string2Date(detail.getTreatTime(), dateFormat);
		// A time span of 0 leaves the date unshifted, so treatTime in yyyyMMdd form becomes
		// yyyy/MM/dd, then a space, then the source time.
		final String showTime = TimeUtils.getString(date, displayDateFormat
				, 0, (24 * 3600 * 1000))
				+ detail.getSourceTime();

		viewHolder.setText(R.id.tv_treatment_time, showTime);

		TextView tvStatus = (TextView) viewHolder.getView(R.id.tv_appointment_status);

		tvStatus.setText(detail.getStatusText());
		// Reset to white on every bind, because a recycled row may still carry the grey set for
		// statuses 3 to 5.
		tvStatus.setTextColor(mContext.getResources().getColor(R.color.white));

		viewHolder.setText(R.id.tv_summary_hospital_name, detail.getHospName());

		viewHolder.setText(R.id.tv_summary_department, detail.getDepartName());

		viewHolder.setText(R.id.tv_summary_order_user_ame, detail.getName());

		if (Constants.funcType.equals(Constants.MODE_APPOINTMENT)) { // 预约
			((ImageView) viewHolder.getView(R.id.iv_appointment_status_bg))
					.setImageResource(R.drawable.appointment_level_list_appointment_status);

			// The pay area is hidden again for every other status, so a recycled row does not keep
			// it showing.
			if ("1".equals(detail.getStatus())) { // 待支付
				viewHolder.setVisible(R.id.rl_detail_pay,
						true);

				viewHolder.setOnClickListener(R.id.rl_detail_pay,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {

								// Without a listener, a tap does nothing.
								if (null != listener) {
									SourceNumEntity sourceNumEntity = new SourceNumEntity();
									sourceNumEntity.setUserName(detail.getName());

									sourceNumEntity.setRecordId(detail.getId());

									sourceNumEntity.setOrderUserId(detail.getTreatUserId());
									sourceNumEntity.setPhone(detail.getPhone());
									sourceNumEntity.setSequence(detail.getSequence());

									sourceNumEntity.setMerchId(detail.getMerchId());
									sourceNumEntity.setMerchName(detail.getHospName());

									sourceNumEntity.setSelectTime(detail.getSourceTime());
									sourceNumEntity.setPhone(detail.getPhone());

									if (Constants.MODE_APPOINTMENT.equals(Constants.funcType)) {
										sourceNumEntity.setOrderId(detail.getOrderId());
									} else {
										sourceNumEntity.setAppointId(detail.getAppointId());
									}

									DoctorEntity.Param doctorParam = new DoctorEntity.Param();
									doctorParam.setDepartName(detail.getDepartName());
									doctorParam.setDepartId(detail.getDepartId());
									doctorParam.setId(detail.getDoctorId());
									doctorParam.setHospName(detail.getHospName());
									sourceNumEntity.setDoctorParams(doctorParam);
									// A non-empty doctor id makes this a type "1" doctor booking
									// named after the doctor. Otherwise it is a type "2"
									// department booking, and the department name is used as the
									// name.
									if (!StringUtils2.isEmptyOrNull(detail.getDoctorId())) {
										doctorParam.setName(detail.getDoctorName());
										sourceNumEntity.setType("1");    // 大夫
									} else {
										doctorParam.setName(detail.getDepartName());
										sourceNumEntity.setType("2");    // 科室
									}

									sourceNumEntity.setFamilyId(detail.getFamilyId());

									SchedulesEntity.Param schedParam = new SchedulesEntity.Param();
									schedParam.setTreatTime(detail.getTreatTime());

									schedParam.setSchedId(detail.getSchedId());
									schedParam.setSchedPeriod(detail.getSchedPeriod());
									schedParam.setRegFee(detail.getRegFee());

									// The total fee is filled with the registration fee.
									schedParam.setTotalFee(detail.getRegFee());
									sourceNumEntity.setScheduleParams(schedParam);

									listener.onBook(sourceNumEntity);
								}

							}
						});
			} else {
				viewHolder.setVisible(R.id.rl_detail_pay, false);
			}
		} else {
			((ImageView) viewHolder.getView(R.id.iv_appointment_status_bg))
					.setImageResource(R.drawable.appointment_level_list_register_status);
		}

		LevelListDrawable statusBgDrawable = (LevelListDrawable) ((ImageView) viewHolder.getView(R.id.iv_appointment_status_bg))
																			.getDrawable();

		// If the status is not an integer, the level stays at 1 and the text stays white.
		int status = 1;

		try {
			status = Integer.parseInt(detail.getStatus());

			// Statuses 3, 4 and 5 turn the text grey; the level is still set to the parsed value.
			if (status > 2 && status < 6) {
				tvStatus.setTextColor(mContext.getResources().getColor(R.color.color_9d9d9d));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		statusBgDrawable.setLevel(status);
	}

	public void setOnBookListener(AppointmentSummaryAdapter.OnBookListener listener) {
		this.listener = listener;
	}

	public interface OnBookListener {

		void onBook(SourceNumEntity entity);
	}
}
