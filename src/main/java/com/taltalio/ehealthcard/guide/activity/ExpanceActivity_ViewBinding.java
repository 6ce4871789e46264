/*
 * Binds and unbinds the two entry views of ExpanceActivity. Both are found as plain Views by id
 * under the source root, and unbind nulls them and drops the activity reference.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class ExpanceActivity_ViewBinding implements Unbinder {
  private ExpanceActivity target;

  @UiThread
  public ExpanceActivity_ViewBinding(ExpanceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ExpanceActivity_ViewBinding(ExpanceActivity target, View source) {
    this.target = target;

    // A plain required lookup is enough here, because both fields are declared as View and only
    // take click listeners.
    target.mOutRecord = Utils.findRequiredView(source, R.id.expance_out_record, "field 'mOutRecord'");
    target.mInRecord = Utils.findRequiredView(source, R.id.expance_in_record, "field 'mInRecord'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ExpanceActivity target = this.target;
    // A binding can be cleared only once, and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOutRecord = null;
    target.mInRecord = null;
  }
}
