/*
 * Connects AppoListActivity's ListView and PageStateView fields to their layout views and clears
 * both on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches the given view.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.layout.PageStateView;

public class AppoListActivity_ViewBinding implements Unbinder {
    private AppoListActivity target;

    @UiThread
    public AppoListActivity_ViewBinding(AppoListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoListActivity_ViewBinding(AppoListActivity target, View source) {
        this.target = target;

        target.mListView = Utils.findRequiredViewAsType(source, R.id.appo_list, "field 'mListView'", ListView.class);
        // Each lookup fails at bind time if its id is missing or has the wrong type, so a broken
        // layout fails at once rather than on first use.
        target.pageStateView = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'pageStateView'", PageStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoListActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before nulling the fields makes a repeated unbind throw
        // IllegalStateException.
        this.target = null;

        target.mListView = null;
        target.pageStateView = null;
    }
}
