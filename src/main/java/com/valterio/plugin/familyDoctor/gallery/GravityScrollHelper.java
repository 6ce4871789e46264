/*
 * Computes edge-aligned snapping for a RecyclerView with a LinearLayoutManager or
 * GridLayoutManager, for one of START, END, TOP or BOTTOM. findSnapView picks the item to align:
 * the edge item when more than half of it is visible, otherwise the adjacent row.
 * calculateDistanceToFinalSnap then measures how far that item lies from the matching edge. State
 * links the calls: isRtl is fixed at attach time, the orientation helpers are created once, and
 * snapPending, raised by findSnapView, lets the scroll listener report the edge item when
 * scrolling goes idle.
 */
package com.valterio.plugin.familyDoctor.gallery;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Locale;

class GravityScrollHelper {
    /**
     * Set only on attach and only for START or END gravity; vertical gravities leave it false.
     */
    private boolean isRtl;
    private int gravity;
    private boolean snapAtEdge;
    private OrientationHelper horizontalHelper;
    private OrientationHelper verticalHelper;
    /**
     * Raised by findSnapView when it returns a view; cleared on SETTLING and by the IDLE check
     * that reports a page.
     */
    private boolean snapPending;
    private int savedPosition;
    private DoctorGalleryHelper.GalleryPageListener pageListener;

    public GravityScrollHelper(int gravity, boolean snapAtEdge, @Nullable DoctorGalleryHelper.GalleryPageListener pageListener) {
        // Compared for exact equality, so combined values such as START | TOP are rejected, as are
        // Gravity.LEFT and RIGHT, which are different constants from START and END.
        if (gravity != Gravity.START && gravity != Gravity.END && gravity != Gravity.TOP && gravity != Gravity.BOTTOM) {
            throw new IllegalArgumentException("Invalid gravity value. Use START | END | BOTTOM | TOP " +
                    "constants");
        }
        this.snapAtEdge = snapAtEdge;
        this.gravity = gravity;
        this.pageListener = pageListener;
    }

    // 偏移量 参数：控件，方向帮助类，是否已做过从右向左换算
    private int distanceToEnd(View targetView, @NonNull OrientationHelper helper, boolean forward) {
        // The forward flag stops the right-to-left swap from bouncing: the swapped call passes
        // true, so at most one swap happens. Example: a view ending at 1050 with the padded end at
        // 1000 gives 50, the forward scroll that lines the two ends up.
        if (isRtl && !forward) {
            // 从右向左布局时改为按头边计算
            return distanceToStart(targetView, helper, true);
        }
        // 目标控件的尾边 - 父控件的尾边
        return helper.getDecoratedEnd(targetView) - helper.getEndAfterPadding();
    }


    // 偏移量 参数：控件，方向帮助类，是否已做过从右向左换算
    private int distanceToStart(View targetView, OrientationHelper helper, boolean forward) {
        // Example: a view starting at 30 with 10 of start padding gives 20, the scroll that brings
        // its start to the padded edge; a negative result scrolls back.
        if (isRtl && !forward) {
            // 从右向左布局时改为按尾边计算
            return distanceToEnd(targetView, helper, true);
        }
        // 目标控件的头边 - 父控件的头边
        return helper.getDecoratedStart(targetView) - helper.getStartAfterPadding();
    }

    @Nullable
    private View findEndSnapView(RecyclerView.LayoutManager layoutManager, OrientationHelper helper) {
        // Only LinearLayoutManager and its GridLayoutManager subclass are handled; any other
        // layout manager gets null, so no snap happens.
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            int pos;
            boolean reversed = linearLayoutManager.getReverseLayout();
            if (reversed) {
                pos = linearLayoutManager.findFirstVisibleItemPosition();
            } else {
                pos = linearLayoutManager.findLastVisibleItemPosition();
            }
            // Grid rows hold span-count items, so stepping to the neighbouring row moves by the
            // span count; a plain list steps by one.
            int columns_per_row = 1;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                //每行的列数目
                columns_per_row = gridLayoutManager.getSpanCount();
            }

            // An empty or not-yet-laid-out list has no visible position, and returning null means
            // no snap.
            if (pos == RecyclerView.NO_POSITION) {
                return null;
            }

            View targetView = layoutManager.findViewByPosition(pos);

            // Example without right-to-left: total space 1000, with a view starting at 700 and 400
            // wide, gives (1000 - 700) / 400 = 0.75, so that view is chosen. If it starts at 900,
            // the ratio is 0.25 and the previous row is used instead.
            float targetRatio;
            if (isRtl) {
                // 控件的尾边/控件宽度
                targetRatio = (float) helper.getDecoratedEnd(targetView) / (float) helper.getDecoratedMeasurement(targetView);
            } else {
                // 目标控件在可见区域内的部分占控件宽度的比例
                targetRatio = (float) (helper.getTotalSpace() - helper.getDecoratedStart(targetView)) / (float) helper.getDecoratedMeasurement(targetView);
            }
            // isLast is true when the first item, or the last under reverse layout, is completely
            // visible.
            boolean isLast;
            if (reversed) {
                isLast = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            } else {
                isLast = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            }

            if (targetRatio > 0.5f && !isLast) {
                // 如果已经过半，且没有到最后一个item
                return targetView;
            } else {
                // At that end the view is kept only when snapAtEdge is set; otherwise null leaves
                // the list where it stopped.
                if (snapAtEdge && isLast) {
                    return targetView;
                } else {
                    //如果不属于上面两种情况，则取相邻一行的item
                    if (isLast) {
                        return null;
                    } else {
                        // The neighbouring row may not be laid out, in which case
                        // findViewByPosition returns null and no snap happens.
                        if (reversed) {
                            return layoutManager.findViewByPosition(pos + columns_per_row);
                        } else {
                            return layoutManager.findViewByPosition(pos - columns_per_row);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * 左滑右边一刀切，右滑左边一刀切.
     *
     * @param layoutManager 列表布局管理器
     * @param helper        帮助类，里面包含着控件边界
     */
    @Nullable
    private View findStartSnapView(RecyclerView.LayoutManager layoutManager, @NonNull OrientationHelper helper) {
        // Mirrors findEndSnapView: it starts from the first visible position, or the last under
        // reverse layout, and steps forward to the next row.
        if (layoutManager instanceof LinearLayoutManager) {

            LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;

            int pos;
            boolean reversed = linearLayoutManager.getReverseLayout();

            if (reversed) {
                pos = linearLayoutManager.findLastVisibleItemPosition();
            } else {
                pos = linearLayoutManager.findFirstVisibleItemPosition();
            }

            int columns_per_row = 1;
            if (layoutManager instanceof GridLayoutManager) {
                GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
                //每行的列数目
                columns_per_row = gridLayoutManager.getSpanCount();
            }


            if (pos == RecyclerView.NO_POSITION) {
                return null;
            }
            //找到pos对应的控件
            View targetView = layoutManager.findViewByPosition(pos);
            // Example without right-to-left: a view 200 wide whose end sits at 150 gives 0.75 and
            // is chosen. With its end at 60 the ratio is 0.3, and the next row, pos plus the span
            // count, is used.
            float targetRatio;
            if (isRtl) {
                // 目标控件在可见区域内的部分占控件宽度的比例
                targetRatio = (float) (helper.getTotalSpace() - helper.getDecoratedStart(targetView)) / (float) helper.getDecoratedMeasurement(targetView);
            } else {
                // 显示在控件内部的宽度占控件宽度的比例
                targetRatio = (float) helper.getDecoratedEnd(targetView) / (float) helper.getDecoratedMeasurement(targetView);
            }

            // Here isLast means the last item, or the first under reverse layout, is completely
            // visible.
            boolean isLast;
            if (reversed) {
                isLast = linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0;
            } else {
                isLast = linearLayoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1;
            }

            if (targetRatio > 0.5f && !isLast) {
                return targetView;
            } else {
                if (snapAtEdge && isLast) {
                    return targetView;
                } else {
                    if (isLast) {
                        return null;
                    } else {
                        if (reversed) {
                            return layoutManager.findViewByPosition(pos - columns_per_row);
                        } else {
                            return layoutManager.findViewByPosition(pos + columns_per_row);
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Uses stored / cached {@link OrientationHelper} if present. If not, it creates one and stores it in
     * cache.
     *
     * @param layoutManager {@link RecyclerView.LayoutManager}
     * @return stored or newly created {@link OrientationHelper}
     * @see #getVerticalHelper(RecyclerView.LayoutManager)
     */
    private OrientationHelper getHorizontalHelper(RecyclerView.LayoutManager layoutManager) {
        // The helper is created from the first layout manager seen and reused for every later
        // call, even if a different manager is passed.
        if (horizontalHelper == null) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager);
        }
        return horizontalHelper;
    }

    /**
     * 按对齐方向返回边缘item的位置，没有时返回NO_POSITION
     */
    private int getEdgeItemPosition(@NonNull RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

        // START or TOP gives the first fully visible position, END or BOTTOM the last. NO_POSITION
        // comes back when no item is completely visible or the manager is not linear.
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.START || gravity == Gravity.TOP) {
                return ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
            } else if (gravity == Gravity.END || gravity == Gravity.BOTTOM) {
                return ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
            }
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * Uses stored / cached {@link OrientationHelper} if present. If not, it creates one and stores it in
     * cache.
     *
     * @param layoutManager {@link RecyclerView.LayoutManager}
     * @return stored or newly created {@link OrientationHelper}
     * @see #getHorizontalHelper(RecyclerView.LayoutManager)
     */
    private OrientationHelper getVerticalHelper(RecyclerView.LayoutManager layoutManager) {
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager);
        }
        return verticalHelper;
    }

    /**
     * @param recyclerView 为null时不做处理
     */
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) {
        if (recyclerView != null) {
            recyclerView.setOnFlingListener(null);

            if (gravity == Gravity.START || gravity == Gravity.END) {
                // Direction comes from the default locale at attach time and is not re-read until
                // attach runs again.
                isRtl = isLayoutRtl();
            }
            // The scroll listener is registered only when there is a page listener, so snapPending
            // has no effect otherwise.
            if (pageListener != null) {
                recyclerView.addOnScrollListener(scrollListener);
            }
        }
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            // A settle that starts after findSnapView cancels the pending report, so only an IDLE
            // reached while snapPending is still set reports the edge item.
            if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
                snapPending = false;
            }

            if (newState == RecyclerView.SCROLL_STATE_IDLE && snapPending && pageListener != null) {
                int newPosition = getEdgeItemPosition(recyclerView);

                // NO_POSITION suppresses the callback but still clears the pending flag.
                if (newPosition != RecyclerView.NO_POSITION) {
                    pageListener.onPageSelected(newPosition);
                }
                snapPending = false;
            }
        }
    };

    /**
     * useful when we want to calculate the x and y before snapping
     *
     * @param layoutManager the RecyclerView layout manager
     * @param targetView    the view that we want to snap
     */
    @NonNull
    public int[] calculateDistanceToFinalSnap(
            @NonNull RecyclerView.LayoutManager layoutManager,
            @NonNull View targetView) {

        int[] out = new int[2];

        // Each axis is measured only when the layout scrolls along it, and the other entry stays
        // 0. Horizontally, any gravity other than START uses the end distance; vertically, any
        // gravity other than TOP does.
        if (layoutManager.canScrollHorizontally()) {
            if (gravity == Gravity.START) {                              //计算target到recyclerview头部的距离，在x方向上（按滑动方向）
                out[0] = distanceToStart(targetView, getHorizontalHelper(layoutManager), false);
            } else {
                out[0] = distanceToEnd(targetView, getHorizontalHelper(layoutManager), false);  // 在x方向上（按滑动方向）
            }
        } else {
            out[0] = 0;
        }

        if (layoutManager.canScrollVertically()) {
            if (gravity == Gravity.TOP) {
                out[1] = distanceToStart(targetView, getVerticalHelper(layoutManager), false);
            } else {
                out[1] = distanceToEnd(targetView, getVerticalHelper(layoutManager), false);
            }
        } else {
            out[1] = 0;
        }
        return out;
    }

    @Nullable
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        View snapView = null;

        // A layout manager that is not linear yields null, which also clears snapPending.
        if (layoutManager instanceof LinearLayoutManager) {
            if (gravity == Gravity.TOP) {
                snapView = findStartSnapView(layoutManager, getVerticalHelper(layoutManager));      // 上滑下滑，前面刀切法
            } else if (gravity == Gravity.BOTTOM) {
                snapView = findEndSnapView(layoutManager, getVerticalHelper(layoutManager));        // 后面刀切法
            } else if (gravity == Gravity.START) {
                snapView = findStartSnapView(layoutManager, getHorizontalHelper(layoutManager));    //左滑右边一刀切，右滑左边一刀切
            } else if (gravity == Gravity.END) {
                snapView = findEndSnapView(layoutManager, getHorizontalHelper(layoutManager));      //左滑左边，右滑右边一刀切
            }
        }
        // Every call overwrites the flag, so a later call that finds no view cancels an earlier
        // pending report.
        snapPending = snapView != null;

        return snapView;
    }

    /**
     * 判断语言为从右向左
     *
     * @return true，表示语言为从右向左
     */
    private boolean isLayoutRtl() {
        // Reads the default locale, not the RecyclerView's own layout direction.
        return TextUtils.getLayoutDirectionFromLocale(Locale.getDefault())
                == View.LAYOUT_DIRECTION_RTL;
    }

    public void setSnapAtEdge(boolean snapAtEdge) {
        this.snapAtEdge = snapAtEdge;
    }
}
