/*
 * Connects the three password inputs of ChangeLoginPwdActivity to the views with matching ids
 * under a root view, and clears them on unbind. The one-argument constructor uses the decor view
 * as the root.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class ChangeLoginPwdActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. It is set to null in unbind, which marks the binding as cleared.
   */
  private ChangeLoginPwdActivity target;

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(ChangeLoginPwdActivity target) {
    // The decor view as root lets the lookups find ids anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPwdActivity_ViewBinding(ChangeLoginPwdActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view is not a
    // ClearEditText, and the message names the field.
    target.mOPwd = Utils.findRequiredViewAsType(source, R.id.change_login_pwd_old, "field 'mOPwd'", ClearEditText.class);
    target.mNPwd = Utils.findRequiredViewAsType(source, R.id.change_login_pwd_new, "field 'mNPwd'", ClearEditText.class);
    target.mCPwd = Utils.findRequiredViewAsType(source, R.id.change_login_pwd_confirm, "field 'mCPwd'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLoginPwdActivity target = this.target;
    // A second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each input field so the activity keeps no view references after unbinding.
    target.mOPwd = null;
    target.mNPwd = null;
    target.mCPwd = null;
  }
}
