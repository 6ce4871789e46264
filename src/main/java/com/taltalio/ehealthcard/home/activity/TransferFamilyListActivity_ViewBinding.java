/*
 * Connects the family-transfer list activity's refreshable recycler view field to its layout view
 * and clears it again on unbind. The single-argument constructor searches the activity window's
 * decor view, and the two-argument form searches any given root view.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class TransferFamilyListActivity_ViewBinding implements Unbinder {
  private TransferFamilyListActivity target;

  @UiThread
  public TransferFamilyListActivity_ViewBinding(TransferFamilyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferFamilyListActivity_ViewBinding(TransferFamilyListActivity target, View source) {
    this.target = target;

    // Throws at bind time if the transfer_family_list id is absent or the view is not a
    // RecyclerViewWithRefresh.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.transfer_family_list, "field 'mRecyclerView'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferFamilyListActivity target = this.target;
    // Target is nulled on the first unbind, so a second call fails fast instead of silently
    // re-clearing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
