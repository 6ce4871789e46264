/*
 * Looks up four views by id in a source view and stores them in fields of a ChangeTranPwdActivity,
 * and unbind clears those fields again. The one-argument constructor searches the activity
 * window's decor view, so the activity's content must already be set when it runs. A binding can
 * be unbound only once.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class ChangeTranPwdActivity_ViewBinding implements Unbinder {
  private ChangeTranPwdActivity target;

  @UiThread
  public ChangeTranPwdActivity_ViewBinding(ChangeTranPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeTranPwdActivity_ViewBinding(ChangeTranPwdActivity target, View source) {
    this.target = target;

    // Each required lookup throws, with a message naming the field, if the id is missing or the
    // view is not of the requested type, so the layout must contain all four ids.
    target.mOPwdLayout = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd_old_layout, "field 'mOPwdLayout'", LinearLayout.class);
    target.mOPwd = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd_old, "field 'mOPwd'", ClearEditText.class);
    target.mNPwd = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd_new, "field 'mNPwd'", ClearEditText.class);
    target.mCPwd = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd_confirm, "field 'mCPwd'", ClearEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeTranPwdActivity target = this.target;
    // A second unbind finds target already null and throws here, because the next line clears it
    // on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOPwdLayout = null;
    target.mOPwd = null;
    target.mNPwd = null;
    target.mCPwd = null;
  }
}
