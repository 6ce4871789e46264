/*
 * Fills the six view fields of TransferPersonActivity from a view tree, failing if any required
 * view is absent, and nulls them again on unbind.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class TransferPersonActivity_ViewBinding implements Unbinder {
  private TransferPersonActivity target;

  @UiThread
  public TransferPersonActivity_ViewBinding(TransferPersonActivity target) {
    // Uses the activity window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferPersonActivity_ViewBinding(TransferPersonActivity target, View source) {
    this.target = target;

    // Each lookup requires the id to exist with the given type; the quoted field name appears in
    // the error raised otherwise.
    target.mPersonAccount = Utils.findRequiredViewAsType(source, R.id.transfer_person_account, "field 'mPersonAccount'", EditText.class);
    target.mPersonRemark = Utils.findRequiredViewAsType(source, R.id.transfer_person_remark, "field 'mPersonRemark'", EditText.class);
    target.mFastMoney = Utils.findRequiredViewAsType(source, R.id.transfer_person_fast_money, "field 'mFastMoney'", GridView.class);
    target.mPersonAmount = Utils.findRequiredViewAsType(source, R.id.transfer_person_amount, "field 'mPersonAmount'", EditText.class);
    target.mPersonBalance = Utils.findRequiredViewAsType(source, R.id.transfer_person_balance, "field 'mPersonBalance'", TextView.class);
    target.mPersonName = Utils.findRequiredViewAsType(source, R.id.transfer_person_name, "field 'mPersonName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferPersonActivity target = this.target;
    // Clearing target on the first call makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPersonAccount = null;
    target.mPersonRemark = null;
    target.mFastMoney = null;
    target.mPersonAmount = null;
    target.mPersonBalance = null;
    target.mPersonName = null;
  }
}
