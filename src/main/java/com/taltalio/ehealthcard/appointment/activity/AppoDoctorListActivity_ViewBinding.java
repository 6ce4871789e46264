/*
 * Connects AppoDoctorListActivity's list field to its layout view and disconnects it again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches the
 * given view.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class AppoDoctorListActivity_ViewBinding implements Unbinder {
    private AppoDoctorListActivity target;

    @UiThread
    public AppoDoctorListActivity_ViewBinding(AppoDoctorListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoDoctorListActivity_ViewBinding(AppoDoctorListActivity target, View source) {
        this.target = target;

        // Looks up R.id.appo_doctor_list in source and fails if the view is missing or is not a
        // RecyclerViewWithRefresh.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.appo_doctor_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoDoctorListActivity target = this.target;
        // unbind works only once; clearing target first makes a second call throw instead of
        // acting on a stale activity.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
    }
}
