/*
 * Creates three hidden wheels at construction and shows a wheel only once it is given a list. With
 * linked data, wheel 1 shows items2[o1] and wheel 2 shows items3[o1][o2], where o1 and o2 are the
 * current indexes of the earlier wheels. Unlinked data fills each wheel from its own flat list.
 * Every selection refreshes the later linked wheels and then reports all three indexes to the
 * listener.
 */
package com.valterio.plugin.medicineRemind.widget.pickerView.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import app.view.listeners.TripleIntListener;

/**
 * The up to three wheels of an OptionsPickerView, laid side by side in the picker's layout. With
 * linked data the second and third wheels show the children of the item chosen on the wheel before.
 * The wheels are Android-PickerView's WheelView, which draws in its own style: labels, colours,
 * text sizes, font, spacing and offsets are not applied to it.
 */
public class WheelOptions<T> {

    private final List<WheelView> wheels = new ArrayList<>();
    /**
     * When false, the linked lists are stored but refreshLinked never redraws wheels 1 and 2.
     */
    private final boolean linkage;
    /**
     * When true, wheel 1 keeps its index after wheel 0 changes instead of returning to 0.
     */
    private final boolean restoreItem;
    private List<T> items1;
    private List<List<T>> items2;
    private List<List<List<T>>> items3;
    private TripleIntListener optionsListener;

    public WheelOptions(LinearLayout view, boolean linkage, boolean restoreItem) {
        this.linkage = linkage;
        this.restoreItem = restoreItem;
        for (int i = 0; i < 3; i++) {
            WheelView wheel = new WheelView(view.getContext());
            wheel.setVisibility(View.GONE);
            // All three wheels are always added and stay GONE until show gives them data, so
            // positions 0-2 in wheels match the levels.
            view.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            final int level = i;
            wheel.setOnItemSelectedListener(new OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelChanged(level);
                }
            });
            wheels.add(wheel);
        }
    }

    public void setOptionsListener(TripleIntListener listener) {
        this.optionsListener = listener;
    }

    public void setLinkedPicker(List<T> options1, List<List<T>> options2, List<List<List<T>>> options3) {
        items1 = options1;
        items2 = options2;
        items3 = options3;
        show(0, options1);
        // Fills wheels 1 and 2 from the entry currently chosen on wheel 0.
        refreshLinked(0);
    }

    public void setUnlinkedPicker(List<T> options1, List<T> options2, List<T> options3) {
        items1 = options1;
        // Cleared so that onWheelChanged treats the picker as unlinked and does not redraw the
        // wheels.
        items2 = null;
        items3 = null;
        show(0, options1);
        show(1, options2);
        show(2, options3);
    }

    private void show(int level, List<?> items) {
        WheelView wheel = wheels.get(level);
        // A null list hides the wheel and leaves its old adapter in place.
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        if (items != null) {
            wheel.setAdapter(new ArrayWheelAdapter<>(items));
        }
    }

    /** Shows the children of the chosen items on the wheels after level (linked data only). */
    private void refreshLinked(int level) {
        if (!linkage || items2 == null) {
            return;
        }
        int o1 = wheels.get(0).getCurrentItem();
        if (level == 0) {
            // Only a level-0 change replaces wheel 1's list; a level-1 change only redraws wheel
            // 2. An o1 beyond the end of items2 hides wheel 1.
            show(1, o1 < items2.size() ? items2.get(o1) : null);
            if (!restoreItem) {
                wheels.get(1).setCurrentItem(0);
            }
        }
        // Wheel 2 follows both earlier choices: o1 = 1 and o2 = 2 show items3.get(1).get(2). The
        // wheel is hidden when o2 is past the end of that list.
        if (items3 != null && o1 < items3.size()) {
            int o2 = wheels.get(1).getCurrentItem();
            show(2, o2 < items3.get(o1).size() ? items3.get(o1).get(o2) : null);
        }
    }

    private void onWheelChanged(int level) {
        if (items2 != null || items3 != null) {
            refreshLinked(level);
        }
        if (optionsListener != null) {
            int[] items = getCurrentItems();
            optionsListener.onIntsChanged(items[0], items[1], items[2]);
        }
    }

    /** The chosen index of each wheel; 0 for a wheel not shown. */
    public int[] getCurrentItems() {
        int[] items = new int[3];
        for (int i = 0; i < 3; i++) {
            WheelView wheel = wheels.get(i);
            // Hidden wheels report 0, so an unlinked picker with fewer than three lists still
            // gives three indexes.
            items[i] = wheel.getVisibility() == View.VISIBLE ? wheel.getCurrentItem() : 0;
        }
        return items;
    }

    public void setCurrentItems(int option1, int option2, int option3) {
        int[] options = {option1, option2, option3};
        for (int i = 0; i < 3; i++) {
            WheelView wheel = wheels.get(i);
            // An index past the wheel's item count, or a wheel without an adapter, is skipped.
            // Levels go from 0 to 2, so each wheel's children are in place before the next index
            // is set. With restoreItem off, refreshLinked(0) returns wheel 1 to 0, and the next
            // pass then sets option2.
            if (wheel.getAdapter() != null && options[i] < wheel.getAdapter().getItemsCount()) {
                wheel.setCurrentItem(options[i]);
                refreshLinked(i);
            }
        }
    }

    public void setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        wheels.get(0).setCyclic(cyclic1);
        wheels.get(1).setCyclic(cyclic2);
        wheels.get(2).setCyclic(cyclic3);
    }

    public void setDividerColor(int color) {
    }

    public void setLabels(String label1, String label2, String label3) {
    }

    public void setOffsets(int offset1, int offset2, int offset3) {
    }

    public void setTextSize(int size) {
    }

    public void setCenterLabel(boolean centerLabel) {
    }

    public void setTypeface(Typeface font) {
    }

    public void setDividerType(int dividerType) {
    }

    public void setTextColorOut(int color) {
    }

    public void setLineSpacing(float lineSpacing) {
    }

    public void setItemsVisible(int count) {
    }
}
