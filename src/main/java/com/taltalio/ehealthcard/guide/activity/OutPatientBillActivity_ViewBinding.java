/*
 * Butter Knife binding for OutPatientBillActivity that sets its mRecyclerView from the view with
 * the matching id and clears it again on unbind.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class OutPatientBillActivity_ViewBinding implements Unbinder {
  private OutPatientBillActivity target;

  @UiThread
  public OutPatientBillActivity_ViewBinding(OutPatientBillActivity target) {
    // With no view given, the window's decor view is the root searched for the id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OutPatientBillActivity_ViewBinding(OutPatientBillActivity target, View source) {
    this.target = target;

    // Fails with an exception if the id is not found or the view is not a RecyclerViewWithRefresh.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.out_patient_patient_bill_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OutPatientBillActivity target = this.target;
    // A second unbind throws, because the target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
