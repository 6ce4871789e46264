/*
 * Listens to a RecyclerView's scroll state. Each time scrolling comes to rest, it rounds the
 * horizontal offset to a page and scrolls the remainder. currentPage remembers the last reported
 * page, so the listener hears only changes.
 */
package com.taltalio.ehealthcard.weight.recyclerViewPager;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a horizontal list stop on whole pages (one list width each): when a scroll ends it
 * finishes the turn to the nearest page and reports a page change to the listener.
 */
public class PagingScrollHelper {

    private RecyclerView recyclerView;
    private OnPageChangeListener listener;
    private int currentPage;

    public interface OnPageChangeListener {
        void onPageChange(int index);
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void attachToRecyclerView(RecyclerView view) {
        recyclerView = view;
        view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                // Acts only once scrolling stops, and never before the list has a width, since the
                // width is the divisor below.
                if (newState != RecyclerView.SCROLL_STATE_IDLE || rv.getWidth() == 0) {
                    return;
                }
                int offset = rv.computeHorizontalScrollOffset();
                // Example: width 1000 and offset 2400 round to page 2, so rest −400 scrolls back.
                // Offset 2600 gives page 3 and rest 400. The smooth scroll comes to rest again
                // with rest 0, so no further scroll starts.
                int page = Math.round(offset / (float) rv.getWidth());
                int rest = page * rv.getWidth() - offset;
                if (rest != 0) {
                    rv.smoothScrollBy(rest, 0);
                }
                // currentPage starts at 0, so coming to rest on page 0 first reports nothing.
                if (page != currentPage) {
                    currentPage = page;
                    if (listener != null) {
                        listener.onPageChange(page);
                    }
                }
            }
        });
    }
}
