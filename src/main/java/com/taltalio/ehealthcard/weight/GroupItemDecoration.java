/*
 * Spaces RecyclerView items and assigns background drawables so the list reads as one grouped
 * block. getItemOffsets gives every item the base margins and the default background. It then
 * overrides the first item's top margin and background and the last item's bottom margin and
 * background, and a list of one item gets both margins and firstBackground. Margins are in dp and
 * converted with DensityUtils.dp2px, and a background of -1 leaves that background unchanged.
 */
package com.taltalio.ehealthcard.weight;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.R;

/**
 * RecyclerView的item分割线
 */
public class GroupItemDecoration extends RecyclerView.ItemDecoration {


    /**
     * 上下左右间距和默认背景
     */
    private int topSpace = 0;
    /**
     * All spacing fields are dp values. With the no-argument constructor, items get 10 dp on each
     * side and 0 between them, plus 16 dp above the first and 20 dp below the last.
     */
    private int bottomSpace = 0;
    private int leftSpace = 10;
    private int rightSpace = 10;
    private int firstTopSpace = 16;
    private int lastBottomSpace = 20;
    private int defaultBackground = R.drawable.bg_ffffffff_all_0_normal;
    private int firstBackground = R.drawable.bg_ffffffff_all_8_normal;
    private int topBackground = R.drawable.bg_ffffffff_top_8_normal;
    private int bottomBackground = R.drawable.bg_ffffffff_bottom_8_normal;

    public GroupItemDecoration(){}

    /**
     * Keeps 0 dp spacing above and below items and sets every background to -1, so this decoration
     * changes only margins and never touches item backgrounds.
     */
    public GroupItemDecoration(int leftSpace, int rightSpace, int firstTopSpace, int lastBottomSpace) {
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.firstTopSpace = firstTopSpace;
        this.lastBottomSpace = lastBottomSpace;
        this.defaultBackground = -1;
        this.firstBackground = -1;
        this.topBackground = -1;
        this.bottomBackground = -1;
    }

    public GroupItemDecoration(int topSpace, int bottomSpace, int leftSpace, int rightSpace, int firstTopSpace, int lastBottomSpace, int defaultBackground, int firstBackground, int topBackground, int bottomBackground) {
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
        this.firstTopSpace = firstTopSpace;
        this.lastBottomSpace = lastBottomSpace;
        this.defaultBackground = defaultBackground;
        this.firstBackground = firstBackground;
        this.topBackground = topBackground;
        this.bottomBackground = bottomBackground;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // The default background goes on first and is replaced below for the first or last item.
        // When all four backgrounds are set, each item ends with exactly one of them.
        if (defaultBackground != -1) {
            view.setBackgroundResource(defaultBackground);
        }
        outRect.top = DensityUtils.dp2px(topSpace);
        outRect.bottom = DensityUtils.dp2px(bottomSpace);
        outRect.left = DensityUtils.dp2px(leftSpace);
        outRect.right = DensityUtils.dp2px(rightSpace);
        // The single-item case must be tested before the first and last cases. Such an item is
        // both, and the later branches would give it only one end's margin and background.
        if (isFirstItem(view, parent) && isLastItem(view, parent)) {
            if (firstBackground != -1) {
                view.setBackgroundResource(firstBackground);
            }
            outRect.top = DensityUtils.dp2px(firstTopSpace);
            outRect.bottom = DensityUtils.dp2px(lastBottomSpace);
        } else if (isFirstItem(view, parent)) {
            if (topBackground != -1) {
                view.setBackgroundResource(topBackground);
            }
            outRect.top = DensityUtils.dp2px(firstTopSpace);
        } else if (isLastItem(view, parent)) {
            if (bottomBackground != -1) {
                view.setBackgroundResource(bottomBackground);
            }
            outRect.bottom = DensityUtils.dp2px(lastBottomSpace);
        }
    }

    /**
     * Uses the adapter position, not the child index, so the test stays correct for recycled views
     * wherever they sit on screen.
     */
    private boolean isFirstItem(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == 0;
    }

    /**
     * Compares against the adapter's current item count; with 5 items, only position 4 is last.
     */
    private boolean isLastItem(View view, RecyclerView parent) {
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

}
