/*
 * Shows one card per drug setting, with the name, image, a coloured subtitle and a horizontal
 * strip of dose times. convert fills the subtitle from a format string resource and colours the
 * numbers in it by fixed character offsets. It then rebuilds the strip, calling createJourneyView
 * once for each timetable entry. Each dose icon carries a tag map of setting id and time, and its
 * clicks go to the listener set through setClickListener, which may be set at any time or never.
 */
package com.valterio.plugin.medicineRemind.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.ArrayMap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvivan.ehui.ui.adapter.BaseRecyclerAdapter;
import com.lorvivan.ehui.ui.adapter.base.CommonViewHolder;
import com.lorvivan.ehui.utils.StringUtils2;
import com.valterio.plugin.medicineRemind.R;
import com.valterio.plugin.medicineRemind.entity.DrugDetailEntity;

import java.util.List;
import java.util.Map;

import helper.DateFormatter;
import ui.ViewInflater;
import app.view.listeners.ViewClickListener;

public class MedicineSummaryAdapter extends BaseRecyclerAdapter<DrugDetailEntity.PlanDetailChild> {

    /**
     * Format template loaded once in the constructor; convert fills it with times, dosage and
     * cycle count in that order.
     */
    private String subTitle;
    private int themeColor;

    /**
     * May be null; dose icon clicks are ignored until it is set.
     */
    private ViewClickListener clickListener;

    public MedicineSummaryAdapter(Context context, int itemLayoutId, List<DrugDetailEntity.PlanDetailChild> dataList) {
        super(context, itemLayoutId, dataList);
        subTitle = context.getResources().getString(R.string.medicine_summary_sub_title);
        themeColor = context.getResources().getColor(R.color.theme);
    }

    /**
     * Length of the dosage text before its first space, or 0 for null or empty. For example, "2 片"
     * gives 1, used as the length of the coloured dosage number.
     */
    private int dosageUnitLength(String dosage) {
        return StringUtils2.isEmptyOrNull(dosage)? 0 : dosage.split(" ")[0].length();
    }

    /**
     * Builds one dose node for timetable entry position out of totalCount. The status parsed as an
     * integer becomes the icon's image level, with 0 used when parsing fails. Status 0 greys both
     * connector lines. The first node hides its left line and the last drops its right line, so
     * the strip has no dangling ends.
     */
    private View createJourneyView(DrugDetailEntity.PlanDetailChild child, int position, int totalCount) {
        DrugDetailEntity.TimeTable timeTable = child.getTimetables().get(position);
        Map<String, Object> settingMap = new ArrayMap<>();
        settingMap.put("settingId", child.getId());
        settingMap.put("time", timeTable.getTime());
        View convertView = ViewInflater.inflate(R.layout.medicine_item_medicine_remind_summary_journey);
        ImageView cb_journey_status = (ImageView) convertView.findViewById(R.id.cb_journey_status);
        // The tag map lets a shared listener tell which setting and time was tapped by reading
        // v.getTag().
        cb_journey_status.setTag(settingMap);
        cb_journey_status.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) clickListener.onViewClick(v);
            }
        });
        View v_journey_split_line_left = convertView.findViewById(R.id.v_journey_split_line_left);
        View v_journey_split_line_right = convertView.findViewById(R.id.v_journey_split_line_right);

        int status = -1;
        try {
            status = Integer.parseInt(timeTable.getStatus());
            cb_journey_status.setImageLevel(status);
        } catch (Exception e) {
            cb_journey_status.setImageLevel(0);
        }
        // Only middle nodes look ahead. If the next entry's status is 0, the right connector is
        // greyed too. An unparsable next status stays -1 and leaves the line unchanged.
        if (position != 0 && position != totalCount - 1) {
            DrugDetailEntity.TimeTable nextTimeTable = child.getTimetables().get(position + 1);
            int nextTimeStatus = -1;
            try {
                nextTimeStatus = Integer.parseInt(nextTimeTable.getStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (nextTimeStatus == 0) {
                v_journey_split_line_right.setBackgroundColor(Color.parseColor("#f0f0f0"));
            }
        }

        if (status == 0) {
            v_journey_split_line_left.setBackgroundColor(Color.parseColor("#f0f0f0"));
            v_journey_split_line_right.setBackgroundColor(Color.parseColor("#f0f0f0"));
        }

        TextView tv_journey_tip = (TextView) convertView.findViewById(R.id.tv_journey_tip);
        tv_journey_tip.setText(DateFormatter.formatTime(timeTable.getTime()));

        // INVISIBLE keeps the first node's left spacing so its icon stays aligned. GONE on the
        // last node's right line removes that space.
        if (position == 0) v_journey_split_line_left.setVisibility(View.INVISIBLE);
        if (position == totalCount - 1) v_journey_split_line_right.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    protected void convert(CommonViewHolder holder, DrugDetailEntity.PlanDetailChild child, int position) {
        holder.setText(R.id.tv_medicine_summary_title, child.getMedicineName());
        holder.setImageUrl(R.id.iv_drug_img, child.getFileUrl(), true, R.drawable.medicine_remind_bottle);

        String subTitleText = String.format(subTitle, (child.getTimes() + ""), child.getDosage(), child.getGroup().getCycles());

        SpannableString spannableString;
        // A cycle count of 0 swaps "共0天" for "长期服用", then colours the last 4 characters. That is
        // exactly the replacement's length, so this assumes the template ends with that text.
        if (child.getGroup().getCycles() == 0) {
            subTitleText = subTitleText.replace("共0天", "长期服用");
            spannableString = new SpannableString(subTitleText);
            spannableString.setSpan(new ForegroundColorSpan(themeColor), subTitleText.length() - 4, subTitleText.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            // Colours the cycle digits, assumed to sit just before one final character. For
            // example, cycles 14 gives cycleLength 2 and a span from length-3 to length-1.
            int cycleLength = String.valueOf(child.getGroup().getCycles()).length();
            spannableString = new SpannableString(subTitleText);
            spannableString.setSpan(new ForegroundColorSpan(themeColor), subTitleText.length()-cycleLength - 1, subTitleText.length()-1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        }

        // Offsets assume the times value starts at index 2 and the dosage 4 characters after it.
        // For example, times 3 and dosage "2 片" colour indices 2 to 3 and 7 to 8.
        int timesLength = String.valueOf(child.getTimes()).length();
        int dosageUnitLength = dosageUnitLength(child.getDosage());
        spannableString.setSpan(new ForegroundColorSpan(themeColor), 2, timesLength+2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(themeColor), timesLength+6, timesLength+6+dosageUnitLength, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);



        holder.setText(R.id.tv_medicine_summary_sub_title, spannableString);

        LinearLayout ll_remind_summary_journey = holder.getView(R.id.ll_remind_summary_journey);
        // Holders are reused, so old dose nodes are cleared before adding one per timetable entry;
        // otherwise the strip would keep growing.
        ll_remind_summary_journey.removeAllViews();

        for (int i = 0, j = child.getTimetables().size(); i < j; i++) {
            ll_remind_summary_journey.addView(createJourneyView(child, i, j));
        }
    }

    public void setClickListener(final ViewClickListener listener) {
        clickListener = listener;
    }
}
