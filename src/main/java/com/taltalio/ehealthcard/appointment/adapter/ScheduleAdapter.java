/*
 * Shows Schedule days as RecyclerView rows, each with a month-day date and a week day taken from
 * its treatTime. One day is selected at a time. selectSchedule moves the selected flag and the
 * index, and convert styles the selected row and its two neighbours from selectedPosition, which
 * it also updates while binding.
 */
package com.taltalio.ehealthcard.appointment.adapter;

import android.content.Context;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.appointment.bean.Schedule;
import com.taltalio.ehealthcard.base.adapter.BaseRecyclerAdapter;
import com.taltalio.ehealthcard.base.adapter.RecyclerViewHolder;
import com.taltalio.ehealthcard.utils.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ScheduleAdapter extends BaseRecyclerAdapter<Schedule> {

    /**
     * Index of the highlighted row, or -1 when none is known. With -1, position 0 equals
     * selectedPosition + 1, so the first row gets the left-rounded neighbour style.
     */
    private int selectedPosition = -1;

    public ScheduleAdapter(Context context, List<Schedule> datas) {
        super(context, datas);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_schedule_list;
    }

    /**
     * Clears all flags and sets selectedPosition to the index of the new schedule, then marks it
     * and redraws everything. A null argument throws.
     */
    public void selectSchedule(Schedule schedule) {
        selectedPosition = -1;
        int index = 0;
        // Items are matched by reference, not by equals. A schedule that is not the same object as
        // a list item leaves selectedPosition at -1, although it is still flagged as selected.
        for (Schedule item : data) {
            if (item.isSelected()) {
                item.setSelected(false);
            }
            if (item == schedule) {
                selectedPosition = index;
            }
            index++;
        }
        schedule.setSelected(true);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(RecyclerViewHolder holder, Schedule data, int position) {
        // A null item returns before any view is set, so its row keeps whatever the recycled view
        // last showed.
        if (data == null) return;
        if (data.getTreatTime() != null) {
            // When parseDate gives null, neither the date text nor the week text is written.
            Date date = DateUtils.parseDate(data.getTreatTime());
            if (date != null) {
                holder.setText(R.id.item_schedule_list_date, DateUtils.formatDate(date, "MM-dd"));
                holder.setText(R.id.item_schedule_list_week, DateUtils.getWeekDay(date));
            }
        }
        // selectedPosition is set by selectSchedule and also learned when the selected row is
        // bound.
        if (data.isSelected()) {
            // Rows are bound one by one, so a row bound before the selected one still compares
            // against the older selectedPosition. selectSchedule avoids this by setting the index
            // before its full redraw.
            selectedPosition = position;
        }
        // the selected day is highlighted, its direct neighbours get rounded backgrounds
        if (position == selectedPosition) {
            // With selectedPosition 3, row 3 gets white text on the green circle, row 2 the
            // right-rounded background, row 4 the left-rounded one, and every other row plain
            // white.
            holder.setTextColorRes(R.id.item_schedule_list_week, R.color.white);
            holder.setTextColorRes(R.id.item_schedule_list_date, R.color.white);
            holder.setViewBackgroundRes(R.id.item_schedule_list_layout, R.drawable.circle_green);
            holder.setViewBackgroundColor(R.id.item_schedule_list_parent, R.color.bg_content);
        } else if (position == selectedPosition - 1) {
            holder.setTextColorRes(R.id.item_schedule_list_week, R.color.text_common);
            holder.setTextColorRes(R.id.item_schedule_list_date, R.color.text_common);
            holder.setViewBackgroundColor(R.id.item_schedule_list_layout, R.color.transparent);
            holder.setViewBackgroundRes(R.id.item_schedule_list_parent, R.drawable.shape_bg_radius_right_21);
        } else if (position == selectedPosition + 1) {
            holder.setTextColorRes(R.id.item_schedule_list_week, R.color.text_common);
            holder.setTextColorRes(R.id.item_schedule_list_date, R.color.text_common);
            holder.setViewBackgroundRes(R.id.item_schedule_list_layout, R.color.transparent);
            holder.setViewBackgroundRes(R.id.item_schedule_list_parent, R.drawable.shape_bg_radius_left_21);
        } else {
            // Resets every view the other branches touch, so a recycled row loses an earlier
            // highlight.
            holder.setTextColorRes(R.id.item_schedule_list_week, R.color.text_common);
            holder.setTextColorRes(R.id.item_schedule_list_date, R.color.text_common);
            holder.setViewBackgroundRes(R.id.item_schedule_list_layout, R.color.transparent);
            holder.setViewBackgroundColor(R.id.item_schedule_list_parent, R.color.white);
        }
    }
}
