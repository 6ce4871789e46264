/*
 * Builds one wheel for each column whose pickerOptions.type flag is set and keeps the choice in a
 * single Calendar, current. Each wheel change writes its field into current, and then refresh
 * rebuilds every wheel, because the day count depends on the year and month. current is pulled
 * into the start/end range before the wheels are built and again on submit. Any button click
 * dismisses the picker.
 */
package com.valterio.plugin.medicineRemind.widget.pickerView.view;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.valterio.plugin.medicineRemind.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import options.PickerOptions;

/**
 * 时间选择器: one wheel per shown column (year, month, day, hours, minutes, seconds); confirming
 * hands the chosen date, kept within the range, to the listener.
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

	private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
			Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
	private final WheelView[] wheels = new WheelView[6];
	private final Calendar current = Calendar.getInstance();

	public TimePickerView(PickerOptions pickerOptions) {
		super(pickerOptions.context);
		this.pickerOptions = pickerOptions;
		initViews();
		LayoutInflater.from(pickerOptions.context).inflate(pickerOptions.layoutRes, contentContainer);
		((TextView) findView(R.id.tvTitle)).setText(pickerOptions.titleText == null ? "" : pickerOptions.titleText);
		findView(R.id.btnSubmit).setOnClickListener(this);
		findView(R.id.btnCancel).setOnClickListener(this);
		setOutsideTouchable(pickerOptions.cancelable);
		// Clamped before the first refresh, so the initial wheel positions lie inside the range.
		clamp(current);
		LinearLayout timePicker = (LinearLayout) findView(R.id.timepicker);
		for (int i = 0; i < 6; i++) {
			if (!pickerOptions.type[i]) {
				continue;
			}
			final int column = i;
			wheels[i] = new WheelView(pickerOptions.context);
			timePicker.addView(wheels[i], new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
			wheels[i].setOnItemSelectedListener(new OnItemSelectedListener() {
				@Override
				public void onItemSelected(int index) {
					// A year or month change goes through day 1 so that a lenient Calendar cannot
					// roll over, then restores the day capped at the new month's length. On the
					// 31st of January, picking February sets day 1 and then min(31, 28) = 28, or
					// 29 in a leap year.
					int day = current.get(Calendar.DAY_OF_MONTH);
					if (column < 2) {
						current.set(Calendar.DAY_OF_MONTH, 1);
					}
					// Wheel index 0 is the column's first value, so value = first + index; for
					// months this is the 0-based Calendar month.
					current.set(FIELDS[column], first(column) + index);
					if (column < 2) {
						current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
					}
					refresh();
				}
			});
		}
		refresh();
	}

	/** The first value of a column: the range's first year, day 1, else 0. */
	private int first(int column) {
		if (column == 0) {
			return pickerOptions.startDate != null ? pickerOptions.startDate.get(Calendar.YEAR) : 1900;
		}
		return column == 2 ? 1 : 0;
	}

	private int last(int column) {
		switch (column) {
			case 0:
				return pickerOptions.endDate != null ? pickerOptions.endDate.get(Calendar.YEAR) : 2100;
			case 1:
				return 11;
			case 2:
				return current.getActualMaximum(Calendar.DAY_OF_MONTH);
			case 3:
				return 23;
			default:
				return 59;
		}
	}

	/** Shows each column's values and the current choice on it. */
	private void refresh() {
		for (int i = 0; i < 6; i++) {
			if (wheels[i] == null) {
				continue;
			}
			List<String> values = new ArrayList<>();
			for (int v = first(i); v <= last(i); v++) {
				// Months are shown as 1-12 though stored as 0-11, and years are unpadded. Other
				// columns use two digits, so 5 shows as "05".
				values.add(i == 1 ? String.valueOf(v + 1) : i == 0 ? String.valueOf(v) : String.format("%02d", v));
			}
			wheels[i].setAdapter(new ArrayWheelAdapter<>(values));
			// Taking the min with last keeps the index on the wheel, and subtracting first turns
			// the value into a position: day 5 with first 1 gives index 4.
			wheels[i].setCurrentItem(Math.min(current.get(FIELDS[i]), last(i)) - first(i));
		}
	}

	private void clamp(Calendar date) {
		if (pickerOptions.startDate != null && date.before(pickerOptions.startDate)) {
			date.setTime(pickerOptions.startDate.getTime());
		}
		if (pickerOptions.endDate != null && date.after(pickerOptions.endDate)) {
			date.setTime(pickerOptions.endDate.getTime());
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnSubmit && pickerOptions.timeSelectListener != null) {
			// Clamped again because wheel changes are not range-checked; a choice before startDate
			// is delivered as startDate.
			clamp(current);
			pickerOptions.timeSelectListener.onDateViewChanged(current.getTime(), anchorView);
		}
		// Runs for every click, so cancel, and submit without a listener, both just close the
		// picker.
		dismiss();
	}
}
