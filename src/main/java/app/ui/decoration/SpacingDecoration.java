/*
 * Gives every RecyclerView item the same left and right offset, the value DensityUtils.dp2px
 * returns for 10.0F; top and bottom offsets are not assigned here, and the item's position plays
 * no part in the result.
 */
package app.ui.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.utils.DensityUtils;

/**
 * 自定义RecyclerView的ItemDecoration
 * 功能：为每个Item左右各添加10dp的间距
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        outRect.right = 0;

        // Both sides get the same value, so in a horizontal list two neighbouring items end up
        // separated by twice that amount, while the first and last items get it only once at the
        // edges.
        outRect.left = DensityUtils.dp2px(10.0F);
        outRect.right = DensityUtils.dp2px(10.0F);
    }

    private boolean isFirstItem(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position == 0;
    }

    private boolean isLastItem(View view, RecyclerView parent) {
        int position = parent.getChildAdapterPosition(view);
        return position == parent.getAdapter().getItemCount() - 1;
    }

}
