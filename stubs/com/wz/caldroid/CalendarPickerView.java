// Stand-in for the com.wz.caldroid CalendarPickerView (a TimesSquare-style calendar; not served by the
// registry). It hands the calendar on to Android's CalendarView. In RANGE mode the first tapped day
// starts a range and the second ends it (a third starts again); the static selectedCals holds the
// selected days in order (start and end; one day while the range is open).
package com.wz.caldroid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CalendarView;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;

public class CalendarPickerView extends FrameLayout {

    public enum SelectionMode { SINGLE, MULTIPLE, RANGE }

    public interface OnDateSelectedListener {
        void onDateSelected(Date date);

        void onDateUnselected(Date date);
    }

    public static List<Calendar> selectedCals = new ArrayList<>();

    private final CalendarView calendar;
    private SelectionMode mode = SelectionMode.SINGLE;
    private OnDateSelectedListener listener;

    public CalendarPickerView(Context context) {
        this(context, null);
    }

    public CalendarPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        calendar = new CalendarView(context);
        addView(calendar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        calendar.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
                Calendar day = Calendar.getInstance();
                day.clear();
                day.set(year, month, dayOfMonth);
                selectDate(day.getTime());
            }
        });
    }

    public FluentInitializer init(Date minDate, Date maxDate) {
        selectedCals = new ArrayList<>();
        calendar.setMinDate(minDate.getTime());
        calendar.setMaxDate(maxDate.getTime());
        return new FluentInitializer();
    }

    public class FluentInitializer {
        public FluentInitializer inMode(SelectionMode m) {
            mode = m;
            return this;
        }
    }

    /** Days to mark; the stand-in draws no marks. */
    public void highlightDates(Collection<Date> dates) {
    }

    public boolean selectDate(Date date) {
        Calendar day = Calendar.getInstance();
        day.setTime(date);
        if (mode != SelectionMode.RANGE || selectedCals.size() != 1) {
            for (Calendar old : new ArrayList<>(selectedCals)) {
                selectedCals.remove(old);
                if (listener != null) {
                    listener.onDateUnselected(old.getTime());
                }
            }
            selectedCals.add(day);
        } else if (day.before(selectedCals.get(0))) {
            selectedCals.add(0, day);
        } else {
            selectedCals.add(day);
        }
        calendar.setDate(date.getTime(), false, true);
        if (listener != null) {
            listener.onDateSelected(date);
        }
        return true;
    }

    public void setOnDateSelectedListener(OnDateSelectedListener listener) {
        this.listener = listener;
    }
}
