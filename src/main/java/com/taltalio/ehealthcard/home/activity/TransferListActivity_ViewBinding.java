/*
 * Connects the transfer home activity's four entry views to their layout ids and clears them on
 * unbind. The one-argument constructor resolves views from the activity window's decor view, and
 * the other from a given root.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class TransferListActivity_ViewBinding implements Unbinder {
  private TransferListActivity target;

  @UiThread
  public TransferListActivity_ViewBinding(TransferListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferListActivity_ViewBinding(TransferListActivity target, View source) {
    this.target = target;

    // Each lookup throws at bind time if its id is missing from the searched view tree.
    target.mTransfer = Utils.findRequiredView(source, R.id.transfer_list_transfer, "field 'mTransfer'");
    target.mFamily = Utils.findRequiredView(source, R.id.transfer_list_family, "field 'mFamily'");
    target.mBankUp = Utils.findRequiredView(source, R.id.transfer_list_bankup, "field 'mBankUp'");
    target.mIncome = Utils.findRequiredView(source, R.id.transfer_list_income, "field 'mIncome'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes unbind one-shot; a repeat call throws IllegalStateException.
    this.target = null;

    target.mTransfer = null;
    target.mFamily = null;
    target.mBankUp = null;
    target.mIncome = null;
  }
}
