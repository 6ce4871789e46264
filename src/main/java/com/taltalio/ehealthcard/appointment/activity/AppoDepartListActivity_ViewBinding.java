/*
 * Binds AppoDepartListActivity's list view with ButterKnife and releases it. The constructor finds
 * the required view under a root view, by default the window's decor view. unbind clears the
 * field, and a second unbind throws.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class AppoDepartListActivity_ViewBinding implements Unbinder {
    private AppoDepartListActivity target;

    @UiThread
    public AppoDepartListActivity_ViewBinding(AppoDepartListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoDepartListActivity_ViewBinding(AppoDepartListActivity target, View source) {
        this.target = target;

        // The view must exist under the root and be a RecyclerViewWithRefresh, or binding fails.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appo_depart_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoDepartListActivity target = this.target;
        // The target is set to null after the first unbind, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
