/*
 * Copies four views of the InPatientRecordActivity layout into that activity's fields by resource
 * id, then clears them again on unbind. The one-argument constructor searches the window's decor
 * view, and the two-argument one searches any given root. Each binding can be unbound only once.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.layout.PageStateView;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class InPatientRecordActivity_ViewBinding implements Unbinder {
    private InPatientRecordActivity target;

    @UiThread
    public InPatientRecordActivity_ViewBinding(InPatientRecordActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public InPatientRecordActivity_ViewBinding(InPatientRecordActivity target, View source) {
        this.target = target;

        // These are required lookups. A layout without one of these ids, or with a view of a
        // different class, stops binding with an exception rather than leaving a field null.
        target.mRecordUser = Utils.findRequiredViewAsType(source, R.id.in_patient_record_user, "field 'mRecordUser'", LinearLayout.class);
        target.mRecordUserName = Utils.findRequiredViewAsType(source, R.id.in_patient_record_user_name, "field 'mRecordUserName'", TextView.class);
        target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.in_patient_record_list, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
        target.mPageState = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'mPageState'", PageStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InPatientRecordActivity target = this.target;
        // The target reference also records whether the binding is live. After the first unbind it
        // is null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecordUser = null;
        target.mRecordUserName = null;
        target.mRecyclerViewWithRefresh = null;
        target.mPageState = null;
    }
}
