/*
 * Connects ReportListFragment's refreshable list and page-state fields to the views report_list
 * and page_state when constructed. unbind clears both fields and may run only once.
 */
package com.taltalio.ehealthcard.guide.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.layout.PageStateView;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class ReportListFragment_ViewBinding implements Unbinder {
    private ReportListFragment target;

    @UiThread
    public ReportListFragment_ViewBinding(ReportListFragment target, View source) {
        this.target = target;

        // ButterKnife throws if either view is missing or has a different type, so both ids must
        // exist in fragment_report_list.
        target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.report_list, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
        target.mPageState = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'mPageState'", PageStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReportListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are null, the fragment's null checks make later load callbacks skip the
        // refresh and page-state updates.
        target.mRecyclerViewWithRefresh = null;
        target.mPageState = null;
    }
}
