/*
 * Looks up the bill list view of InPatientBillActivity by id and stores it in the activity's
 * field, and clears that field on unbind.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class InPatientBillActivity_ViewBinding implements Unbinder {
  private InPatientBillActivity target;

  @UiThread
  public InPatientBillActivity_ViewBinding(InPatientBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InPatientBillActivity_ViewBinding(InPatientBillActivity target, View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerViewWithRefresh, naming the field in the
    // message.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.in_patient_patient_bill_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InPatientBillActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
