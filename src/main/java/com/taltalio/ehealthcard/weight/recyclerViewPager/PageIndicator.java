/*
 * Builds one dot per page from a RecyclerView's item count and its layout manager's page count.
 * setSelectedPage then recolours the dots whenever it is called with a new page index.
 */
package com.taltalio.ehealthcard.weight.recyclerViewPager;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A row of dots, one per page of a paged list (HorizontalPageLayoutManager); the selected page's
 * dot is filled.
 */
public class PageIndicator extends LinearLayout {

    public PageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /** One dot per page of the list's current items; the first is selected. */
    public void bindRecyclerView(RecyclerView recyclerView) {
        removeAllViews();
        // A missing adapter counts as 0 items, which gives no dots.
        int count = recyclerView.getAdapter() == null ? 0 : recyclerView.getAdapter().getItemCount();
        // Any other layout manager counts as a single page when there is at least one item.
        int pages = recyclerView.getLayoutManager() instanceof HorizontalPageLayoutManager
                ? ((HorizontalPageLayoutManager) recyclerView.getLayoutManager()).getPageCount(count)
                : (count > 0 ? 1 : 0);
        // 6 dp in pixels. With density 3 the dots are 18 px wide with 9 px margins on each side,
        // so neighbouring dots are 18 px apart.
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages; i++) {
            View dot = new View(getContext());
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, lp);
        }
        // a single page needs no indicator
        setVisibility(pages > 1 ? VISIBLE : GONE);
        // The dots have no background until setSelectedPage gives them one, so this call must
        // follow the loop.
        setSelectedPage(0);
    }

    public void setSelectedPage(int page) {
        for (int i = 0; i < getChildCount(); i++) {
            // A new oval drawable is built for each dot on each call. A page outside 0 to count−1
            // leaves every dot in the unselected colour.
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            d.setColor(i == page ? Color.parseColor("#196FFA") : Color.parseColor("#D8D8D8"));
            getChildAt(i).setBackground(d);
            getChildAt(i).setSelected(i == page);
        }
    }
}
