/*
 * A GridView that lets vertical scrolling run past its ends by up to 200 units, scaled to pixels
 * by the screen density. Each constructor works out the scaled distance. overScrollBy then swaps
 * it in for the vertical over-scroll limit the framework passes, and leaves the horizontal limit
 * as given.
 */
package com.taltalio.ehealthcard.weight.gridview;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.GridView;

public class ReboundGridView extends GridView {

    private static final int BASE_OVER_SCROLL_DISTANCE = 200;
    /**
     * Static, so it is shared by every instance. Each construction recomputes it from that view's
     * own display density, so the most recently built view sets the value for all.
     */
    private static int maxOverScrollDistance = BASE_OVER_SCROLL_DISTANCE;
    private Context context;

    public ReboundGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        scaleOverScrollDistance();
    }

    private void scaleOverScrollDistance() {
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The cast truncates. For example, density 1.5 gives 300 px and density 3.0 gives 600 px.
        maxOverScrollDistance = (int) (dm.density * BASE_OVER_SCROLL_DISTANCE);
    }

    public ReboundGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scaleOverScrollDistance();
    }

    public ReboundGridView(Context context) {
        super(context);
        this.context = context;
        scaleOverScrollDistance();
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // 纵向允许的回弹距离替换为按屏幕密度换算后的值
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollDistance, isTouchEvent);
    }

}
