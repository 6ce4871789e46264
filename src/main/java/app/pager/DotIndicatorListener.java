/*
 * Keeps a row of page-indicator dots in step with a pager by swapping dot images on each page
 * selection. It then passes that event, and every scroll event, on to an optional listener set
 * through setListener.
 */
package app.pager;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class DotIndicatorListener implements PagerScrollListener {

    private ArrayList<ImageView> dots;                  // 圆点列表
    /**
     * Index 0 is the unselected dot image and index 1 the selected one, so the array needs at
     * least two entries.
     */
    private int[] imageResIds;                          // 图片资源列表
    private PagerScrollListener listener;

    public DotIndicatorListener(ArrayList<ImageView> dots, int[] imageResIds) {
        this.dots = dots;
        this.imageResIds = imageResIds;
    }

    @Override
    public void onPageSelected(int position) {

        // 当前位置的点设为选中状态，其余点全部恢复未选中状态
        for (int i = 0; i < this.dots.size(); i++) {
            // position must be a valid index into dots; e.g. with three dots and position 1, dot 1
            // gets imageResIds[1] and dots 0 and 2 get imageResIds[0]. An empty list changes
            // nothing.
            dots.get(position).setImageResource(imageResIds[1]);
            if (position != i) {
                dots.get(i).setImageResource(imageResIds[0]);
            }
        }

        // With no listener set, the event stops here.
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (listener != null) {
            listener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (listener != null) {
        listener.onScrollStateChanged(recyclerView, newState);
        }
    }

    public void setListener(PagerScrollListener listener) {this.listener = listener; }

}
