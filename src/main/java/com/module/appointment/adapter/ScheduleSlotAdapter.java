/*
 * Binds schedule slots to rows showing the remaining count, date, weekday and period, dimming and
 * disabling slots that are full. The remaining count is parsed from the string getAvaiSrcNums, and
 * anything non-positive or unparsable counts as full. A missing treat time is filled with today's
 * date and written back into the slot before it is parsed and reformatted for display.
 */
package com.module.appointment.adapter;

import android.content.Context;

import com.module.appointment.R;
import com.module.appointment.entity.SchedulesEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.blankj.utilcode.util.TimeUtils;
import com.lorvivan.ehui.utils.StringUtils2;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ScheduleSlotAdapter extends BaseRecyclerAdapter<SchedulesEntity.Param> {

    /**
     * Parses compact treat times (year, month, day with no separators); slashDateFormat writes the
     * same date back with slashes for display.
     */
    private SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    private SimpleDateFormat slashDateFormat = new SimpleDateFormat("yyyy/MM/dd");

    public ScheduleSlotAdapter(Context context, int itemLayoutId, List<SchedulesEntity.Param> list) {
        super(context, itemLayoutId, list);
    }

    @Override
    protected void convert(CommonViewHolder viewHolder, SchedulesEntity.Param data, int position) {
        boolean isFull = false;
        int avaiSrcNum = 0;
        // A null or non-numeric value throws, leaving the count at 0 so the slot is shown as full.
        try {
            avaiSrcNum = Integer.parseInt(data.getAvaiSrcNums());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (avaiSrcNum <= 0) {
            isFull = true;
        }

        if (avaiSrcNum > 0) {
            // 1 to 5 left uses the fff0ea background with FF7800 text, 6 or more the edf3fe
            // background with the theme color; "3" shows "剩 3", "10" shows "剩 10".
            if (avaiSrcNum < 6) {
                viewHolder.setBackgroundRes(R.id.tv_schedule_item_occupied, R.drawable.appointment_shape_color_fff0ea_round_5);
                viewHolder.setText(R.id.tv_schedule_item_occupied, "剩 " + avaiSrcNum);
                viewHolder.setTextColorRes(R.id.tv_schedule_item_occupied, R.color.appointment_color_FF7800);
            } else {
                viewHolder.setBackgroundRes(R.id.tv_schedule_item_occupied, R.drawable.appointment_shape_color_edf3fe_round_5);
                viewHolder.setText(R.id.tv_schedule_item_occupied, "剩 " + avaiSrcNum);
                viewHolder.setTextColorRes(R.id.tv_schedule_item_occupied, R.color.theme);
            }
        } else {
            // Zero, negative or unparsable counts show "已约满" on a grey background.
            viewHolder.setBackgroundRes(R.id.tv_schedule_item_occupied, R.drawable.appointment_shape_color_f5f5f5_round_5);
            viewHolder.setText(R.id.tv_schedule_item_occupied, "已约满");
            viewHolder.setTextColorRes(R.id.tv_schedule_item_occupied, R.color.color_333333);
        }
        // Full slots stop taking clicks and their date, weekday and period text is drawn in
        // 9d9d9d.
        viewHolder.getConvertView().setClickable(!isFull);
        viewHolder.setTextColorRes(R.id.tv_schedule_item_date, isFull ? R.color.color_9d9d9d : R.color.color_333333);
        viewHolder.setTextColorRes(R.id.tv_schedule_item_week, isFull ? R.color.color_9d9d9d : R.color.color_333333);
        viewHolder.setTextColorRes(R.id.tv_schedule_item_am_pm, isFull ? R.color.color_9d9d9d : R.color.theme);
        if (StringUtils2.isEmptyOrNull(data.getTreatTime())) {
            // Fills in today's date in the compact form so the parse below has a value; the change
            // stays on the data object.
            data.setTreatTime(TimeUtils.getNowString(new SimpleDateFormat("yyyyMMdd", Locale.CHINA)));
        }
        Date date = TimeUtils.string2Date(data.getTreatTime(), compactDateFormat);
        viewHolder.setText(R.id.tv_schedule_item_date, TimeUtils.date2String(date, slashDateFormat));
        viewHolder.setText(R.id.tv_schedule_item_am_pm, data.getSchedPeriodName());
        // The weekday comes from the same parsed date as the displayed date, so the two always
        // agree.
        viewHolder.setText(R.id.tv_schedule_item_week, TimeUtils.getChineseWeek(date));

    }
}
