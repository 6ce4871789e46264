/*
 * Connects ChangeIdNoActivity's input field and old-number label to the views with matching ids,
 * and nulls both again on unbind. The one-argument constructor uses the decor view as the root.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class ChangeIdNoActivity_ViewBinding implements Unbinder {
  private ChangeIdNoActivity target;

  @UiThread
  public ChangeIdNoActivity_ViewBinding(ChangeIdNoActivity target) {
    // Uses the decor view as root so the ids resolve anywhere in the activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeIdNoActivity_ViewBinding(ChangeIdNoActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException if the id is missing from the layout or the view is of another
    // type.
    target.mIdNoInput = Utils.findRequiredViewAsType(source, R.id.et_id_no, "field 'mIdNoInput'", ClearEditText.class);
    target.mOldIdNo = Utils.findRequiredViewAsType(source, R.id.tv_old_id_no, "field 'mOldIdNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeIdNoActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIdNoInput = null;
    target.mOldIdNo = null;
  }
}
