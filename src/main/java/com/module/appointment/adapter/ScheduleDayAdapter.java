/*
 * Binds schedule days to cells showing the Chinese weekday and day of month, and remembers a
 * checked day so clearChecked can uncheck it and rebind the list.
 */
package com.module.appointment.adapter;

import com.blankj.utilcode.util.TimeUtils;
import android.content.Context;

import com.module.appointment.R;
import com.module.appointment.entity.ScheduleEntity;
import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.blankj.utilcode.util.TimeUtils;

import java.util.List;

public class ScheduleDayAdapter extends BaseRecyclerAdapter<ScheduleEntity.ScheduleParam> {

    /**
     * The last bound day whose flag was checked; only this one is unchecked by clearChecked.
     */
    private ScheduleEntity.ScheduleParam checkedParam;

    public ScheduleDayAdapter(Context context, int itemLayoutId, List<ScheduleEntity.ScheduleParam> list) {
        super(context, itemLayoutId, list);
    }

    @Override
    public void convert(CommonViewHolder recyclerViewHolder, ScheduleEntity.ScheduleParam scheduleEntity, int position) {
        recyclerViewHolder.setText(R.id.tv_schedule_week, TimeUtils.getChineseWeek(scheduleEntity.getDate()));
        recyclerViewHolder.setText(R.id.tv_schedule_day, String.valueOf(TimeUtils.getValueByCalendarField(scheduleEntity.getDate(), java.util.Calendar.DAY_OF_MONTH)));
        // The day number's enabled state mirrors the checked flag of the entry.
        recyclerViewHolder.getView(R.id.tv_schedule_day).setEnabled(scheduleEntity.isChecked());
        if (scheduleEntity.isChecked()) checkedParam = scheduleEntity;
    }

    /**
     * Unchecks the remembered day and rebinds every cell; checkedParam itself is not reset, so a
     * second call just sets false again.
     */
    public void clearChecked() {
        if (checkedParam != null)
            checkedParam.setChecked(false);
        notifyDataSetChanged();

    }
}
