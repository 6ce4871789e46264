/*
 * Adds a fixed 14 dp after each item of a list.
 */
package com.module.appointment.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.utils.DensityUtils;

/**
 * A gap between consecutive items of a linear list (after each item but the last), across or
 * down as the list runs.
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Computed once per instance from the system density.
     */
    private final int spacing = DensityUtils.dp2px(14f);

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Skips unbound views, lists without an adapter and the last item, so no space trails the
        // list.
        if (position < 0 || parent.getAdapter() == null || position == parent.getAdapter().getItemCount() - 1) {
            return;
        }
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Only a horizontal LinearLayoutManager, or a subclass such as GridLayoutManager, gets the
        // gap on the right. Any other manager gets it below.
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.right = spacing;
        } else {
            outRect.bottom = spacing;
        }
    }
}
