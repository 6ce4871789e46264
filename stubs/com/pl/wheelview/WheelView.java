// Stand-in for the com.pl.wheelview WheelView widget (not served by the registry): hands the wheel on
// to Android's NumberPicker over a list of strings; getSelected() is the index, -1 when empty.
package com.pl.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends FrameLayout {

    public interface OnSelectListener {
        void endSelect(int id, String text);

        void selecting(int id, String text);
    }

    private final NumberPicker picker;
    private final List<String> data = new ArrayList<>();
    private OnSelectListener listener;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        picker = new NumberPicker(context);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setWrapSelectorWheel(false);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                if (listener != null && !data.isEmpty()) {
                    listener.selecting(newVal, data.get(newVal));
                    listener.endSelect(newVal, data.get(newVal));
                }
            }
        });
        addView(picker, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(List<String> items) {
        refreshData(items);
    }

    public void refreshData(List<String> items) {
        data.clear();
        if (items != null) {
            data.addAll(items);
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(Math.max(0, data.size() - 1));
        picker.setDisplayedValues(data.isEmpty() ? new String[]{""} : data.toArray(new String[0]));
    }

    public void setDefault(int index) {
        if (index >= 0 && index < data.size()) {
            picker.setValue(index);
        }
    }

    public void setCyclic(boolean cyclic) {
        picker.setWrapSelectorWheel(cyclic);
    }

    public int getSelected() {
        return data.isEmpty() ? -1 : picker.getValue();
    }

    public String getSelectedText() {
        return data.isEmpty() ? null : data.get(picker.getValue());
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }
}
