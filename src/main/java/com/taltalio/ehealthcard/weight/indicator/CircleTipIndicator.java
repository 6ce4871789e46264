/*
 * Shows a centered horizontal row of small dots in which the dot at selectedIndex uses the
 * circle_white drawable and every other dot uses circle_white_trans_half. setCount stores the
 * count and rebuilds the dots through buildDots, which then reapplies the stored selection.
 * setSelectedIndex only restyles dots that already exist. The one-argument constructor skips
 * initView, so a view built that way does not get this class's horizontal, centered settings.
 */
package com.taltalio.ehealthcard.weight.indicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.taltalio.ehealthcard.R;
import com.lorvivan.ehui.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class CircleTipIndicator extends LinearLayout {

    /**
     * Dot views in child order, so the dot at list index i stands for position i in
     * updateSelection.
     */
    List<View> dots = new ArrayList<>();

    public CircleTipIndicator(Context context) {
        super(context);
    }

    int selectedIndex;
    int count;


    public CircleTipIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public CircleTipIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void buildDots() {
        // Clearing both the list and the children first keeps the two in step. Calling setCount
        // again replaces the dots instead of adding more.
        dots.clear();
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View v = new View(getContext());
            // Each dot is 6×6 dp with an 8 dp left margin. Its look comes only from the background
            // drawable set in updateSelection.
            LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(6), DensityUtils.dp2px(6));
            layoutParams.leftMargin = DensityUtils.dp2px(8);
            v.setLayoutParams(layoutParams);
            dots.add(v);
            addView(v);
        }
        // Reapplies the stored index, so a selection made before any dots existed takes effect
        // once they are built.
        updateSelection(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        updateSelection(selectedIndex);
    }

    public void updateSelection(int selectedIndex) {
        if (dots != null) {
            for (int i = 0; i < dots.size(); i ++) {
                View view = dots.get(i);
                // Exactly one dot is highlighted when the index is in range. An index below 0 or
                // at least the count leaves every dot in the dimmed style.
                if (selectedIndex == i) {
                    view.setBackground(getResources().getDrawable(R.drawable.circle_white));
                } else {
                    view.setBackground(getResources().getDrawable(R.drawable.circle_white_trans_half));
                }
            }
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public int getCount() {
        return count;
    }

    /**
     * A count of 0 leaves an empty row, and any later selection has no dot to style.
     */
    public void setCount(int count) {
        this.count = count;
        buildDots();
    }
}
