/*
 * Shows a StickyHeaderAdapter's data in an inner XListView and lays one extra header view over the
 * list's top. The list's scroll callback, the adapter's change observer and the two setters all
 * call updateHeader with the first visible position. updateHeader fetches a new floating header
 * only when that position's header id changes, and keeps the list's top padding in step with it.
 * SectionAdapter wraps the caller's adapter and puts a header inside each row that starts a new
 * group, so headers also scroll with the content. mHeader and mHeaderId are the state these paths
 * share.
 */
package com.taltalio.ehealthcard.weight.listview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * Wraps an XListView; a header is shown above the first item of each group and the current
 * group's header stays pinned at the top.
 */
public class StickyListHeadersListView extends FrameLayout {

    /**
     * Added as the first child, so the floating header, which is added later, is drawn above it in
     * this FrameLayout.
     */
    private final XListView mList;
    private StickyHeaderAdapter mAdapter;
    private View mHeader;
    /**
     * Long.MIN_VALUE means no header is bound. Resetting to it makes the next updateHeader ask the
     * adapter for a header view again.
     */
    private long mHeaderId = Long.MIN_VALUE;
    private boolean mStickyHeaderEnabled = true;
    private boolean mDrawingListUnderStickyHeader = true;

    public StickyListHeadersListView(Context context) {
        this(context, null);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mList = new XListView(context);
        addView(mList, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // This goes through XListView's override, which only stores this listener; XListView keeps
        // itself as the ListView's listener, so its load-more check still runs before this one is
        // called.
        mList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                updateHeader(firstVisibleItem);
            }
        });
    }

    public ListView getWrappedList() {
        return mList;
    }

    /**
     * mAdapter must be assigned before the SectionAdapter is built, because that constructor
     * registers its observer on mAdapter.
     */
    public void setAdapter(StickyHeaderAdapter adapter) {
        mAdapter = adapter;
        mList.setAdapter(new SectionAdapter());
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // The rows under the first visible position may now belong to another group even
                // when its id looks the same, so the cached id is cleared to force a fresh
                // getHeaderView.
                mHeaderId = Long.MIN_VALUE;
                updateHeader(mList.getFirstVisiblePosition());
            }
        });
    }

    public void setStickyHeaderEnabled(boolean enabled) {
        mStickyHeaderEnabled = enabled;
        updateHeader(mList.getFirstVisiblePosition());
    }

    public void setDrawingListUnderStickyHeader(boolean drawingUnder) {
        mDrawingListUnderStickyHeader = drawingUnder;
        updateHeader(mList.getFirstVisiblePosition());
    }

    private void updateHeader(int position) {
        // With no adapter, with sticking turned off, or when the position lies outside the data,
        // the floating header is removed and the top padding cleared. An empty list has 0 items,
        // so position 0 falls into this branch.
        if (mAdapter == null || !mStickyHeaderEnabled || position < 0 || position >= mAdapter.getCount()) {
            if (mHeader != null) {
                removeView(mHeader);
                mHeader = null;
                mHeaderId = Long.MIN_VALUE;
            }
            mList.setPadding(0, 0, 0, 0);
            return;
        }
        // Example: rows 0–4 have header id 1 and rows 5–9 have id 2. When the first visible row
        // moves from 4 to 5 the id changes, so row 5's header is requested, and the old view is
        // passed as convertView so it can be reused.
        long id = mAdapter.getHeaderId(position);
        if (mHeader == null || id != mHeaderId) {
            View header = mAdapter.getHeaderView(position, mHeader, this);
            // If the adapter rebound and returned the view it was given, that view stays attached.
            // Only a different view replaces the old one.
            if (header != mHeader) {
                if (mHeader != null) {
                    removeView(mHeader);
                }
                mHeader = header;
                addView(mHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            mHeaderId = id;
        }
        if (!mDrawingListUnderStickyHeader) {
            // The header is measured here at the frame's width because it may not have been laid
            // out yet. Its measured height becomes the list's top padding, so the first row starts
            // below the header instead of under it.
            mHeader.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mList.setPadding(0, mHeader.getMeasuredHeight(), 0, 0);
        } else {
            mList.setPadding(0, 0, 0, 0);
        }
    }

    /** Puts each group's header above its first item. */
    private class SectionAdapter extends BaseAdapter {

        /**
         * Forwards change and invalidation from the caller's adapter so the ListView rebuilds its
         * rows.
         */
        SectionAdapter() {
            mAdapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return mAdapter.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return mAdapter.getItemId(position);
        }

        @Override
        public int getViewTypeCount() {
            return mAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return mAdapter.getItemViewType(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new section LinearLayout is made on every call. Only the item view from a recycled
            // row is reused.
            LinearLayout section = new LinearLayout(parent.getContext());
            section.setOrientation(LinearLayout.VERTICAL);
            View item = null;
            if (convertView instanceof LinearLayout) {
                LinearLayout old = (LinearLayout) convertView;
                // The item is always the last child of a recycled section, because the header
                // comes first when there is one. The old section is emptied so that the item view
                // can be moved into the new one.
                item = old.getChildAt(old.getChildCount() - 1);
                old.removeAllViews();
            }
            // A row starts a group when it is row 0 or its id differs from the previous row's; ids
            // 1,1,2 give headers on rows 0 and 2. Header views here are never reused, since
            // convertView is passed as null.
            if (position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1)) {
                section.addView(mAdapter.getHeaderView(position, null, section));
            }
            section.addView(mAdapter.getView(position, item, section));
            return section;
        }
    }
}
