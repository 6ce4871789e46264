/*
 * Lets the user pick a year and a month from two wheels and reports the choice as a Date.
 * setupContent must find both wheels before populateWheels fills them, since populateWheels writes
 * straight into them. The submit handler maps the selected wheel indexes back through the same
 * years and months lists, so those lists and the wheels must stay in step. The window gets a
 * transparent background and a 0.7 dim.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pl.wheelview.WheelView;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.exception.BaseException;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class MonthPickerDialog extends BaseDialog {

    public interface MonthSelectListener{
        void onSelece(Date date);
    }

    ArrayList<String> years = new ArrayList<>();
    ArrayList<String> months = new ArrayList<>();

    private WheelView yearWheel;
    private WheelView monthWheel;
    private TextView submitView;

    MonthSelectListener listener;

    public MonthPickerDialog(Context context) {
        this(context, 0);
    }

    public MonthPickerDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Offers only the current year and the four years before it, with the current year and the
     * current month preselected.
     */
    public void populateWheels(){
        if(years == null)
            years = new ArrayList<>();
        years.clear();

        Calendar c = Calendar.getInstance();
        int currentYear = c.get(Calendar.YEAR);
        years.add("" + (currentYear - 4));
        years.add("" + (currentYear - 3));
        years.add("" + (currentYear - 2));
        years.add("" + (currentYear - 1));
        years.add("" + currentYear);

        yearWheel.setData(years);

        // Index 4 is the last entry, which is the current year.
        yearWheel.setDefault(4);

        if(months == null)
            months = new ArrayList<>();
        months.clear();

        // Each label is the month number plus one suffix character. The submit handler strips that
        // last character to parse the number, so the labels must keep this format.
        months.add("1月");
        months.add("2月");
        months.add("3月");
        months.add("4月");
        months.add("5月");
        months.add("6月");
        months.add("7月");
        months.add("8月");
        months.add("9月");
        months.add("10月");
        months.add("11月");
        months.add("12月");

        monthWheel.setData(months);

        // Calendar.MONTH is zero-based, so it is already the wheel index: March gives 2, which
        // selects "3月".
        int currentMonth = c.get(Calendar.MONTH);
        monthWheel.setDefault(currentMonth);
    }

    @Override
    public View createView() {
        return View.inflate(context, R.layout.dialog_change_month, null);
    }

    @Override
    public void setupContent() {
        submitView = findViewById(R.id.change_month_submit);

        yearWheel = findViewById(R.id.change_month_wheel_year);
        monthWheel = findViewById(R.id.change_month_wheel_month);

        populateWheels();

        submitView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if(listener != null){
                    // With nothing selected the click returns early, so the dialog stays open and
                    // the listener is not called.
                    if(monthWheel.getSelected() < 0)
                        return;
                    if(yearWheel.getSelected() < 0)
                        return;

                    Date date = new Date();
                    // The day is forced to 1 first so that the year and month changes cannot roll
                    // over (e.g. the 31st into February); the time of day is still the current time.
                    date.setDate(1);
                    // Date stores the year minus 1900, which this subtraction supplies.
                    date.setYear(Integer.parseInt(years.get(yearWheel.getSelected())) - 1900);
                    String month = months.get(monthWheel.getSelected());
                    // Strips the suffix and converts to zero-based: "10月" gives "10", then 9.
                    date.setMonth(Integer.parseInt(month.substring(0, month.length() - 1)) - 1);
                    listener.onSelece(date);
                }

                dismiss();
            }
        });

        setCanceledOnTouchOutside(false);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(Color.parseColor("#00000000"));
        getWindow().setBackgroundDrawable(drawable);
        getWindow().setDimAmount(0.7f);
    }

    /**
     * Posts the dismiss to the main thread so it can be called from any thread; a BaseException
     * from dismiss is swallowed without trace.
     */
    public void dismissSafely(){
        Handler handler = new Handler(Looper.getMainLooper());

        handler.post(new Runnable() {
            @Override
            public void run() {
                try{
                    MonthPickerDialog.this.dismiss();
                }catch (BaseException e){

                }
            }
        });
    }

    public void setListener(MonthSelectListener listener) {
        this.listener = listener;
    }
}
