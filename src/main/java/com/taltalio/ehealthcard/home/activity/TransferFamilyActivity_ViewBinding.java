/*
 * Binds TransferFamilyActivity's six annotated view fields to their views by id and sets them back
 * to null on unbind.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class TransferFamilyActivity_ViewBinding implements Unbinder {
  private TransferFamilyActivity target;

  @UiThread
  public TransferFamilyActivity_ViewBinding(TransferFamilyActivity target) {
    // With no root given, views are looked up from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransferFamilyActivity_ViewBinding(TransferFamilyActivity target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing or the view has
    // another type.
    target.mFamilyIcon = Utils.findRequiredViewAsType(source, R.id.transfer_family_icon, "field 'mFamilyIcon'", ImageView.class);
    target.mFamilyAccount = Utils.findRequiredViewAsType(source, R.id.transfer_family_account, "field 'mFamilyAccount'", TextView.class);
    target.mFamilyRemark = Utils.findRequiredViewAsType(source, R.id.transfer_family_remark, "field 'mFamilyRemark'", EditText.class);
    target.mFastMoney = Utils.findRequiredViewAsType(source, R.id.transfer_family_fast_money, "field 'mFastMoney'", GridView.class);
    target.mFamilyAmount = Utils.findRequiredViewAsType(source, R.id.transfer_family_amount, "field 'mFamilyAmount'", ClearEditText.class);
    target.mFamilyBalance = Utils.findRequiredViewAsType(source, R.id.transfer_family_balance, "field 'mFamilyBalance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransferFamilyActivity target = this.target;
    // Unbinding is allowed once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null drops the activity's references to its views.
    target.mFamilyIcon = null;
    target.mFamilyAccount = null;
    target.mFamilyRemark = null;
    target.mFastMoney = null;
    target.mFamilyAmount = null;
    target.mFamilyBalance = null;
  }
}
