/*
 * Binds OutPatientRecordActivity's user name label, user row and refreshable list to the views
 * with the matching ids, and clears all three fields on unbind.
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
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class OutPatientRecordActivity_ViewBinding implements Unbinder {
    private OutPatientRecordActivity target;

    @UiThread
    public OutPatientRecordActivity_ViewBinding(OutPatientRecordActivity target) {
        // Without an explicit source view, the views are looked up in the activity window's decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OutPatientRecordActivity_ViewBinding(OutPatientRecordActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field when the id is absent from the layout
        // or the view has a different type.
        target.mRecordUserName = Utils.findRequiredViewAsType(source, R.id.out_patient_record_username, "field 'mRecordUserName'", TextView.class);
        target.mRecordUser = Utils.findRequiredViewAsType(source, R.id.out_patient_record_user, "field 'mRecordUser'", LinearLayout.class);
        target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.out_patient_record_list, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        OutPatientRecordActivity target = this.target;
        // A repeated unbind throws because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecordUserName = null;
        target.mRecordUser = null;
        target.mRecyclerViewWithRefresh = null;
    }
}
