/*
 * A ListView that reads its own touch and scroll events and turns them into XListViewListener
 * callbacks. onTouchEvent records where a touch went down. On release it reports a horizontal slip
 * or, at the top of the list, a pull-to-refresh. onScroll asks for more data once the last row
 * shows, then passes every scroll event to the outside listener. mRefreshing and mLoading block
 * repeat callbacks until the caller calls stopRefresh or stopLoadMore.
 */
package com.taltalio.ehealthcard.weight.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * ListView with pull-down refresh, load-more at the end of the list and horizontal slip callbacks.
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    public interface XListViewListener {
        void onRefresh();

        void onLoadMore();

        void onLeftSlip();

        void onRightSlip();
    }

    /**
     * Raw pixel distances from touch down to touch up, not scaled by density.
     */
    private static final int PULL_DISTANCE = 150;
    private static final int SLIP_DISTANCE = 200;

    private XListViewListener mListener;
    private OnScrollListener mScrollListener;
    private boolean mPullRefreshEnable;
    private boolean mPullLoadEnable;
    private boolean mRefreshing;
    private boolean mLoading;
    private float mDownX;
    private float mDownY;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself through super, which bypasses the override below, so this class always
        // receives the scroll events.
        super.setOnScrollListener(this);
    }

    /**
     * Only stores the outside listener. onScrollStateChanged and onScroll below forward each event
     * to it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mPullRefreshEnable = enable;
    }

    public void setPullLoadEnable(boolean enable) {
        mPullLoadEnable = enable;
    }

    public void setXListViewListener(XListViewListener listener) {
        mListener = listener;
    }

    /**
     * Until this is called, a further pull does not fire onRefresh and onScroll does not fire
     * onLoadMore.
     */
    public void stopRefresh() {
        mRefreshing = false;
    }

    public void stopLoadMore() {
        mLoading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                // Example: down at (100,300) and up at (380,340) gives dx 280 > 200 and |dx| >
                // |dy| = 40, so onRightSlip fires. A slip takes precedence, so the refresh check
                // only runs for gestures that were not a slip.
                float dx = ev.getX() - mDownX;
                float dy = ev.getY() - mDownY;
                if (mListener != null) {
                    if (Math.abs(dx) > SLIP_DISTANCE && Math.abs(dx) > Math.abs(dy)) {
                        if (dx < 0) {
                            mListener.onLeftSlip();
                        } else {
                            mListener.onRightSlip();
                        }
                    } else if (dy > PULL_DISTANCE && mPullRefreshEnable && !mRefreshing && isAtTop()) {
                        mRefreshing = true;
                        mListener.onRefresh();
                    }
                }
                break;
            default:
                break;
        }
        // The event always reaches ListView as well, so scrolling and item clicks keep working
        // alongside these gestures.
        return super.onTouchEvent(ev);
    }

    private boolean isAtTop() {
        // At the top when row 0 is the first visible row and its top edge is not above the
        // padding. An empty list also counts as at the top.
        return getFirstVisiblePosition() == 0 && (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires once the last row is visible, but only when the rows do not all fit on screen, so
        // a short list is not asked to load. Example: 20 items with rows 12–19 visible gives 12+8
        // >= 20 and 8 < 20.
        if (mPullLoadEnable && !mLoading && !mRefreshing && mListener != null && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount && visibleItemCount < totalItemCount) {
            mLoading = true;
            mListener.onLoadMore();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
