/*
 * One mutable bag of picker settings: a builder creates it with a layout and listener, its setters
 * overwrite public fields, and build passes the whole object to the view, so any field left
 * untouched keeps the default written here.
 */
package options;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;

import com.valterio.plugin.medicineRemind.R;

import java.util.Calendar;

import app.view.listeners.DateViewListener;
import app.view.listeners.IntsViewListener;
import app.view.listeners.TripleIntListener;
import app.view.listeners.ViewClickListener;

/**
 * Settings of one picker (options or time), filled by OptionsPickerBuilder / TimePickerBuilder and
 * read by the picker views.
 */
public class PickerOptions {

    public Context context;
    public ViewGroup decorView;
    public int layoutRes;
    public ViewClickListener customListener;
    /**
     * The options builder fills selectListener and the time builder timeSelectListener; the other
     * listeners stay null unless another caller sets them.
     */
    public IntsViewListener selectListener;
    public TripleIntListener optionsListener;
    public DateViewListener timeSelectListener;

    /**
     * Six flags for the year, month, day, hours, minutes and seconds columns; the default shows
     * the date only.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public Calendar startDate;
    public Calendar endDate;

    public int option1;
    public int option2;
    public int option3;
    public boolean linkage = true;
    public boolean restoreItem;
    public boolean cyclic1;
    public boolean cyclic2;
    public boolean cyclic3;
    public String label1;
    public String label2;
    public String label3;
    public int offset1;
    public int offset2;
    public int offset3;
    public boolean centerLabel = true;

    public String submitText;
    public String titleText;
    /**
     * Colours are ARGB ints with the alpha in the top byte, so 0xFF057DFF is fully opaque.
     */
    public int submitColor = 0xFF057DFF;
    public int cancelColor = 0xFF057DFF;
    public int titleColor = Color.BLACK;
    public int titleBackgroundColor = 0xFFF5F5F5;
    public int pickerBackgroundColor = Color.WHITE;
    public int outerBackgroundColor = -1;
    public int buttonTextSize = 17;
    public int titleTextSize = 18;
    public int textSize = 18;
    /**
     * Multiplies textSize once, when OptionsPickerBuilder.build runs; TimePickerBuilder never
     * applies it.
     */
    public float textScale = 1f;
    public int dividerColor = 0xFFd5d5d5;
    public int dividerType;
    public int textColorOut = 0xFFa8a8a8;
    public float lineSpacing = 1.6f;
    public int itemsVisible = 9;
    public Typeface font = Typeface.MONOSPACE;

    public boolean cancelable = true;
    public boolean dialogMode;
    public int dialogGravity = Gravity.CENTER;
    public float widthRatio;
    public float heightRatio;

    /**
     * Only context and layout are set here; every other field keeps its initializer.
     */
    public PickerOptions(Context context, int layoutRes) {
        this.context = context;
        this.layoutRes = layoutRes;
    }

    /** The default layouts of the two pickers. */
    public static final int OPTIONS_LAYOUT = R.layout.medicine_pickerview_options;
    public static final int TIME_LAYOUT = R.layout.medicine_pickerview_time;
}
