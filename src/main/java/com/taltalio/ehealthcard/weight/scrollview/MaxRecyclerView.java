/*
 * Measures as tall as its whole content by replacing the height spec, and leaves scrolling to the
 * enclosing scroll container.
 */
package com.taltalio.ehealthcard.weight.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that takes the full height of its items, for lists inside a scrolling page.
 */
public class MaxRecyclerView extends RecyclerView {

    public MaxRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With nested scrolling off, drags and flings go to the outer scroll view rather than to
        // this list.
        setNestedScrollingEnabled(false);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // AT_MOST with a very large size replaces the parent's height spec, so the layout manager
        // measures every row and the list reports their full height.
        super.onMeasure(widthSpec, View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }
}
