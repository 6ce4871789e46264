/*
 * Connects AppoFamilyActivity's list field to R.id.appo_family_list and disconnects it again. The
 * one-argument constructor uses the window's decor view as the search root. A missing view or
 * wrong type fails during binding, and a second unbind throws IllegalStateException.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class AppoFamilyActivity_ViewBinding implements Unbinder {
    private AppoFamilyActivity target;

    @UiThread
    public AppoFamilyActivity_ViewBinding(AppoFamilyActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoFamilyActivity_ViewBinding(AppoFamilyActivity target, View source) {
        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appo_family_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoFamilyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
