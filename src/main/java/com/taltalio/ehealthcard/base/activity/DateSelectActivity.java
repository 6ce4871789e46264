/*
 * Lets the user pick a date range on a calendar and returns it to the caller. onInitialization
 * builds the top bar, limits the calendar to the span from ten years back to one day ahead, puts
 * it in range mode and preselects today. Both date listeners rewrite the start and end labels from
 * the picker's static selectedCals list. The submit button sends the first and last selected
 * Calendar back as the start and end extras with RESULT_OK. getDatesBetweenTwoDate is a standalone
 * helper that expands two dates into a list of days.
 */
package com.taltalio.ehealthcard.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.wz.caldroid.CalendarPickerView;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.ToastUtils2;
import ui.TextStyleUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class DateSelectActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_date_select;
    }

    TextView mStartText;
    TextView mEndText;
    Button mSubmit;


    CalendarPickerView calendarPickerView;
    /**
     * Formats the label dates as year-month-day in the default time zone.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns beginDate, then each whole-day step after it that is still strictly before endDate,
     * then endDate. For example, a begin and end two days apart at the same time of day give three
     * entries; equal dates give a two-entry list holding the same moment twice; an end before
     * begin gives just those two dates.
     */
    public static List getDatesBetweenTwoDate(Date beginDate, Date endDate) {
        List lDate = new ArrayList();
        lDate.add(beginDate);
        Calendar calBegin = Calendar.getInstance();
        // 使用给定的 Date 设置此 Calendar 的时间
        calBegin.setTime(beginDate);
        while (true) {
            // 根据日历的规则，为给定的日历字段添加或减去指定的时间量
            calBegin.add(Calendar.DAY_OF_MONTH, 1);
            // 只收入早于结束日期的日期
            if (!endDate.after(calBegin.getTime())) {
                break;
            }
            lDate.add(calBegin.getTime());
        }

        lDate.add(endDate);
        return lDate;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).
                setCenterView(TextStyleUtils.createTextView("选择时间", R.color.topbar_text_color_black))
                .build();
        calendarPickerView = (CalendarPickerView) findViewById(R.id.date_select_calendar_view);
        Calendar nextYear = Calendar.getInstance();
        // Despite its name, nextYear is moved only one day ahead, so the calendar ends at
        // tomorrow.
        nextYear.add(Calendar.DATE, 1);

        Calendar lastYear = Calendar.getInstance();
        // The earliest selectable date is ten years before now.
        lastYear.add(Calendar.YEAR, -10);


        calendarPickerView.highlightDates(Collections.emptyList());
        calendarPickerView.init(lastYear.getTime(),
                nextYear.getTime()).
                inMode(CalendarPickerView.SelectionMode.RANGE);
        calendarPickerView.selectDate(new Date());
        mStartText = (TextView) findViewById(R.id.date_select_start);
        mEndText = (TextView) findViewById(R.id.date_select_end);

        mSubmit = (Button) findViewById(R.id.date_select_submit);
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selectedCals is a static field on CalendarPickerView, so it reflects whatever
                // the picker last selected; its first and last entries are taken as the ends of
                // the range.
                List<Calendar> dates = CalendarPickerView.selectedCals;
                // With fewer than two selected dates only a toast appears and the activity stays
                // open, so a single day cannot be returned.
                if (dates.size() >= 2) {
                    Intent intent = new Intent();
                    // Calendar is Serializable, so these travel as serializable extras and the
                    // caller has to read them back with getSerializableExtra.
                    intent.putExtra("start", dates.get(0));
                    intent.putExtra("end", dates.get(dates.size() - 1));
                    setResult(Activity.RESULT_OK, intent);
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().finishActivity(DateSelectActivity.this);
                } else {

                    ToastUtils2.show("请选择时间");
                }
            }
        });

        calendarPickerView.setOnDateSelectedListener(new CalendarPickerView.OnDateSelectedListener() {
            @Override
            public void onDateSelected(Date date) {
                //当选择一个具体的时间时
                List<Calendar> dates = CalendarPickerView.selectedCals;
                // Two or more dates show both ends, one date shows only the start, and no dates
                // reset both labels to the prompt.
                if (dates.size() >= 2) {
                    mStartText.setText(
                            "开始日期：" + dateFormat.format(dates.get(0).getTime())
                    );
                    mEndText.setText(
                            "结束日期：" + dateFormat.format(dates.get(dates.size() - 1).getTime())
                    );
                } else if (dates.size() == 1) {
                    mStartText.setText(
                            "开始日期：" + dateFormat.format(dates.get(0).getTime())
                    );
                    mEndText.setText(
                            "结束日期：" + "请选择"
                    );
                } else {
                    mStartText.setText(
                            "开始日期：" + "请选择"
                    );
                    mEndText.setText(
                            "结束日期：" + "请选择"
                    );
                }


            }

            @Override
            public void onDateUnselected(Date date) {
                // Same three-way label update as onDateSelected, run after a date has been
                // deselected.
                List<Calendar> dates = CalendarPickerView.selectedCals;
                if (dates.size() >= 2) {
                    mStartText.setText(
                            "开始日期：" + dateFormat.format(dates.get(0).getTime())
                    );
                    mEndText.setText(
                            "结束日期：" + dateFormat.format(dates.get(dates.size() - 1).getTime())
                    );
                } else if (dates.size() == 1) {
                    mStartText.setText(
                            "开始日期：" + dateFormat.format(dates.get(0).getTime())
                    );
                    mEndText.setText(
                            "结束日期：" + "请选择"
                    );
                } else {
                    mStartText.setText(
                            "开始日期：" + "请选择"
                    );
                    mEndText.setText(
                            "结束日期：" + "请选择"
                    );
                }

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Ends the analytics page under the same name used in onResume, so the start and end of
        // the page visit pair up.
        MobclickAgent.onPageEnd("DateSelectActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("DateSelectActivity");
        MobclickAgent.onResume(this);
    }
}
