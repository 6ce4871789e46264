/*
 * A RecyclerView layout manager that places items on pages one list width wide and scrolls them
 * horizontally. offsetX is its only scroll state. onLayoutChildren and scrollHorizontallyBy both
 * clamp offsetX to the range of whole pages, then rebuild the visible cells from scratch through
 * fill. The compute methods report offsetX, the width, and the page count times the width, so a
 * scrollbar or PagingScrollHelper can read the position.
 */
package com.taltalio.ehealthcard.weight.recyclerViewPager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out in pages of rows x columns cells, row by row inside a page, the pages side by
 * side; the list scrolls horizontally. Each cell is the list's width / columns by its height / rows.
 */
public class HorizontalPageLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Both must be at least 1, because getPageCount and fill divide by them.
     */
    private final int rows;
    private final int columns;
    /**
     * Pixels scrolled from the left edge of page 0, kept between 0 and maxOffset.
     */
    private int offsetX;

    public HorizontalPageLayoutManager(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public int getRows() {
        return rows;
    }

    public int getColumns() {
        return columns;
    }

    /** Pages needed for itemCount items. */
    public int getPageCount(int itemCount) {
        int perPage = rows * columns;
        // Ceiling division: with 2 rows and 4 columns, 9 items need (9+7)/8 = 2 pages, and 0 items
        // need 0 pages.
        return (itemCount + perPage - 1) / perPage;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Every pass scraps all attached views, and fill adds back only those on screen.
        detachAndScrapAttachedViews(recycler);
        // With no items, or before the view has a width, there is nothing to place and the cell
        // sizes would be zero.
        if (getItemCount() == 0 || getWidth() == 0) {
            return;
        }
        // Clamped again because items may have been removed since the last scroll, which moves the
        // last page closer.
        offsetX = Math.max(0, Math.min(offsetX, maxOffset()));
        fill(recycler);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Example: width 1080, 2 pages, offsetX 1000 and dx 200 give a target clamped to 1080.
        // Only 80 is returned as consumed, which tells RecyclerView the edge was reached.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        offsetX = target;
        detachAndScrapAttachedViews(recycler);
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        return getPageCount(getItemCount()) * getWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return getWidth();
    }

    private int maxOffset() {
        // Left edge of the last page. It is 0 when there are zero or one pages.
        return Math.max(0, (getPageCount(getItemCount()) - 1) * getWidth());
    }

    /** Adds the items of the pages that show at the current offset. */
    private void fill(RecyclerView.Recycler recycler) {
        // Cells split the padded inner area, but pages are spaced by the full width, so the
        // padding repeats on every page.
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int height = getHeight() - getPaddingTop() - getPaddingBottom();
        int cellWidth = width / columns;
        int cellHeight = height / rows;
        int perPage = rows * columns;
        for (int i = 0; i < getItemCount(); i++) {
            int page = i / perPage;
            int inPage = i % perPage;
            // Example: a 2×3 grid, width 900, no padding, item 7. That is page 1, inPage 1, column
            // 1, row 0, so left = 900 + 300 − offsetX, which is 300 at offsetX 900.
            int left = page * getWidth() + getPaddingLeft() + (inPage % columns) * cellWidth - offsetX;
            int top = getPaddingTop() + (inPage / columns) * cellHeight;
            // Cells lying wholly past the left or right edge get no view.
            if (left + cellWidth <= 0 || left >= getWidth()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Measured exactly to the cell, so every item fills its cell whatever its layout
            // params say.
            view.measure(View.MeasureSpec.makeMeasureSpec(cellWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left, top, left + cellWidth, top + cellHeight);
        }
    }
}
