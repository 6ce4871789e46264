/*
 * Connects the two view fields of AppoSourcesFragment to the views with ids page_state and
 * rc_appo_infos inside the fragment's root view, and clears them on unbind.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.layout.PageStateView;

public class AppoSourcesFragment_ViewBinding implements Unbinder {
    private AppoSourcesFragment target;

    @UiThread
    public AppoSourcesFragment_ViewBinding(AppoSourcesFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with a message naming the field when the id is missing or
        // the view has another type.
        target.pageStateView = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'pageStateView'", PageStateView.class);
        target.rcAppoInfos = Utils.findRequiredViewAsType(source, R.id.rc_appo_infos, "field 'rcAppoInfos'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoSourcesFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pageStateView = null;
        target.rcAppoInfos = null;
    }
}
