/*
 * Same chaining pattern as the options builder, on the time layout, but build passes the options
 * on unchanged, with no text scaling.
 */
package picker;

import android.content.Context;

import com.valterio.plugin.medicineRemind.widget.pickerView.view.TimePickerView;

import java.util.Calendar;

import app.view.listeners.DateViewListener;
import options.PickerOptions;

/**
 * Builds a TimePickerView; the listener gets the chosen date when the user confirms.
 */
public class TimePickerBuilder {

    private final PickerOptions options;

    public TimePickerBuilder(Context context, DateViewListener listener) {
        options = new PickerOptions(context, PickerOptions.TIME_LAYOUT);
        options.timeSelectListener = listener;
    }

    /** Which columns show: year, month, day, hours, minutes, seconds. */
    public TimePickerBuilder setType(boolean[] type) {
        // The array is kept by reference, not copied; its positions follow the column order above.
        options.type = type;
        return this;
    }

    /** Dims the screen around the picker: 0 clear, 1 black. */
    public TimePickerBuilder setDimAmount(float amount) {
        // 0.3 gives round(76.5) = 77, so the colour is 0x4D000000, a light dim.
        options.outerBackgroundColor = Math.round(amount * 255) << 24;
        return this;
    }

    public TimePickerBuilder setLineSpacing(float multiplier) {
        options.lineSpacing = multiplier;
        return this;
    }

    public TimePickerBuilder setTitleText(String title) {
        options.titleText = title;
        return this;
    }

    /** The first and last dates that can be picked. */
    public TimePickerBuilder setRange(Calendar startDate, Calendar endDate) {
        // Both Calendars are kept by reference, so changing them later also moves the range;
        // neither is checked for null or order.
        options.startDate = startDate;
        options.endDate = endDate;
        return this;
    }

    public TimePickerView build() {
        return new TimePickerView(options);
    }
}
