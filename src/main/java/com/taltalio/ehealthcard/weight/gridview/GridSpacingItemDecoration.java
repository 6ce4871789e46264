/*
 * Gives each cell of a RecyclerView grid driven by a GridLayoutManager a 14 dp gap on its right
 * and top, leaving out the right gap for cells judged to be in the last column and the top gap for
 * cells judged to be in the first row. getItemOffsets asks isLastColumn and isFirstRow for each
 * child. Both turn the child's adapter position into a 1-based row and column through
 * getRowAndColumn. When item 0 spans the whole row, both shift the position or column by two
 * before comparing.
 */
package com.taltalio.ehealthcard.weight.gridview;

import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvivan.ehui.utils.DensityUtils;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Converted from dp to pixels once, when the decoration is created, and used for both the
     * right and the top gap.
     */
    private int spacing = DensityUtils.dp2px(14f);
    private Paint paint;

    public GridSpacingItemDecoration() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * 获取每个view所在的行和列
     *
     * @param position   每个view的position
     * @param spanCount  每行的单元格数
     * @return int[0]表示行，int[1]表示列
     */
    private int[] getRowAndColumn(int position, int spanCount) {
        // Row and column are 1-based. For example, position 7 with spanCount 3 gives row 7/3+1 = 3
        // and column 7%3+1 = 2.
        return new int[]{position / spanCount + 1, position % spanCount + 1};
    }

    /**
     * 判断该view是否是第一行
     *
     * @param view   view
     * @param parent parent
     * @return 是否第一行
     */
    private boolean isFirstRow(View view, RecyclerView parent) {
        //得到RecyclerView的直接布局管理器
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = layoutManager.getSpanCount();
        int childCount = parent.getAdapter().getItemCount();
        int mod = childCount % spanCount;
        int row = childCount / spanCount;
        //得到第一个item的宽度占单元格的大小
        int size = layoutManager.getSpanSizeLookup().getSpanSize(0);
        //得到每个item的position
        int position = parent.getChildAdapterPosition(view);
        //第一个item占满整行的情况下
        if(size == spanCount){
            childCount--;
            mod = childCount % spanCount;
            row = childCount / spanCount;
            // With a full-width first item the position is pushed forward by two before the row is
            // worked out. For example, with spanCount 3, position 0 becomes 2 (row 1, first row),
            // but position 1 becomes 3 (row 2), so it gets a top gap.
            position += 2;
        }
        int[] rowAndColumn = getRowAndColumn(position, spanCount);
        // Only row 1 counts as the first row. For example, with spanCount 4 and no full-width
        // header, positions 0 to 3 get no top gap.
        return rowAndColumn[0] == 1;
    }

    /**
     * 判断该view是否是最后一列
     *
     * @param view   view
     * @param parent parent
     * @return 是否最后一列
     */
    private boolean isLastColumn(View view, RecyclerView parent) {
        GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
        int size = layoutManager.getSpanSizeLookup().getSpanSize(0);
        int spanCount = layoutManager.getSpanCount();
        //得到每个view的position
        int position = parent.getChildAdapterPosition(view);
        //得到该view所在的行数和列数
        int[] rowAndColumn = getRowAndColumn(position, spanCount);
        if(size == spanCount){
            //第一个item占满整行（分组的情况下），列数需要+2
            rowAndColumn[1]+=2;
        }
        // For example, with spanCount 3, position 2 gives column 3 and counts as last. With a
        // full-width item 0, position 0 gives column 1+2 = 3, so it also gets no right gap.
        return rowAndColumn[1] == spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Cells not in the last column get a right gap, and cells below the first row get a top
        // gap. The grid's outer right and top edges therefore stay flush.
        if (!isLastColumn(view, parent)) {//右边
            outRect.right = spacing;
        }
        //上面
        if (!isFirstRow(view, parent)) {
            outRect.top = spacing;
        }
    }
}
