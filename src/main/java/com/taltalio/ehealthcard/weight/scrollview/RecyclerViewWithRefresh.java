/*
 * Creates its own vertical RecyclerView as the content of a SmartRefreshLayout and forwards
 * adapter, divider and loading-state calls to them.
 */
package com.taltalio.ehealthcard.weight.scrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * A pull-to-refresh / load-more layout holding one vertical RecyclerView.
 */
public class RecyclerViewWithRefresh extends SmartRefreshLayout {

    private final RecyclerView mRecyclerView;

    public RecyclerViewWithRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Built in code rather than inflated; callers reach it only through the methods below.
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addDivider(RecyclerView.ItemDecoration divider) {
        mRecyclerView.addItemDecoration(divider);
    }

    /** Ends a running refresh or load-more. */
    public void finishLoading() {
        // Both finish calls are made so that one method ends either kind of loading.
        finishRefresh();
        finishLoadMore();
    }

    /** No more pages: load-more is turned off until a later page is full again. */
    public void setNoMoreData(boolean noMoreData) {
        // Only toggles the layout's load-more switch; passing false turns it back on.
        setEnableLoadMore(!noMoreData);
    }
}
