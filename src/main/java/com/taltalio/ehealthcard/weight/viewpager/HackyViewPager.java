/*
 * A ViewPager that catches the IllegalArgumentException its intercept step may throw and then
 * declines to intercept the event.
 */
package com.taltalio.ehealthcard.weight.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for zoomable pages: a pinch that the pager's touch handling can't follow (it throws
 * IllegalArgumentException on a pointer index) is not intercepted instead of crashing.
 */
public class HackyViewPager extends ViewPager {

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // Returning false leaves that event to the child page, so the gesture goes on there
            // and the pager does not turn for it.
            return false;
        }
    }
}
