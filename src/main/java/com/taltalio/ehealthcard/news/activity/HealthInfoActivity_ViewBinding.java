/*
 * Binds the activity's refreshable list field by id and nulls it on unbind. The one-argument
 * constructor uses the window's decor view as the root, so it only finds the view once the
 * activity's layout is in place.
 */
package com.taltalio.ehealthcard.news.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class HealthInfoActivity_ViewBinding implements Unbinder {
    private HealthInfoActivity target;
    @UiThread
    public HealthInfoActivity_ViewBinding(HealthInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HealthInfoActivity_ViewBinding(HealthInfoActivity target,View view) {
        this.target = target;
        target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(view, R.id.rc_with_refresh, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HealthInfoActivity target = this.target;
        // The first unbind nulls target, so calling unbind a second time throws here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Releases the view reference so the activity no longer holds the torn-down layout.
        target.mRecyclerViewWithRefresh = null;
    }
}
