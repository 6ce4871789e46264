/*
 * Gives each grid cell left, right and top offsets so that the columns come out evenly spaced.
 */
package com.module.appointment.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.utils.DensityUtils;

/**
 * Even gaps between the cells of a grid of spanCount columns: spacing (dp) between columns and
 * between rows, none on the grid's outer edges.
 */
public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int spacing;

    public GridSpacingItemDecoration(int spanCount, int spacingDp) {
        this.spanCount = spanCount;
        // Converted to pixels once. spanCount must be above 0, because it is both divisor and
        // modulus below.
        this.spacing = DensityUtils.dp2px(spacingDp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // RecyclerView reports a negative position for a view not bound to an adapter item, and
        // such a view gets no offsets.
        if (position < 0) {
            return;
        }
        int column = position % spanCount;
        // With 3 columns and 30 px, column 0 gets 0 and 20, column 1 gets 10 and 10, and column 2
        // gets 20 and 0. Each gap then sums to 30, and every cell gives up the same 20.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        // Every item outside the first row gets spacing above it, assuming each item takes one
        // column.
        if (position >= spanCount) {
            outRect.top = spacing;
        }
    }
}
