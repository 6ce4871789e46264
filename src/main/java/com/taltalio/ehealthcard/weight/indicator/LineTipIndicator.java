/*
 * Shows a centered horizontal row of short bars in which the bar at selectedIndex uses
 * shape_theme_radius_2 and every other bar uses shape_bg_radius_2. setCount stores the count and
 * rebuilds the bars through buildLines, which then reapplies the stored selection.
 * setSelectedIndex only restyles bars already built. The one-argument constructor skips initView,
 * so a view built that way does not get this class's horizontal, centered settings.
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

public class LineTipIndicator extends LinearLayout {

    /**
     * Bar views in child order, so list index i is the bar for position i when updateSelection
     * compares indexes.
     */
    List<View> lines = new ArrayList<>();

    public LineTipIndicator(Context context) {
        super(context);
    }

    int selectedIndex;
    int count;


    public LineTipIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }


    public LineTipIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void buildLines() {
        lines.clear();
        // The list and the children are both emptied before rebuilding, so they stay the same
        // length. Repeated setCount calls replace the bars rather than adding to them.
        removeAllViews();
        for (int i = 0; i < count; i++) {
            View v = new View(getContext());
            // Each bar is 20×3 dp with a 5 dp gap on its left. Its color comes only from the
            // background set in updateSelection.
            LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(20), DensityUtils.dp2px(3));
            layoutParams.leftMargin = DensityUtils.dp2px(5);
            v.setLayoutParams(layoutParams);
            lines.add(v);
            addView(v);
        }
        // Applies the stored index, so a selection set before the bars existed shows up once they
        // are built.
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
        if (lines != null) {
            for (int i = 0; i < lines.size(); i ++) {
                View view = lines.get(i);
                // One bar is highlighted when the index is from 0 to size-1. Any other value
                // leaves every bar in the background style.
                if (selectedIndex == i) {
                    view.setBackground(getResources().getDrawable(R.drawable.shape_theme_radius_2));
                } else {
                    view.setBackground(getResources().getDrawable(R.drawable.shape_bg_radius_2));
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

    public void setCount(int count) {
        // A count of 0 produces no bars, and later selections then have nothing to restyle.
        this.count = count;
        buildLines();
    }
}
