/*
 * Binds SesResultActivity's single TextView by id and clears it again on unbind. The one-argument
 * constructor uses the window's decor view as the root, so it must run after the content view is
 * set.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class SesResultActivity_ViewBinding implements Unbinder {
  private SesResultActivity target;

  @UiThread
  public SesResultActivity_ViewBinding(SesResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SesResultActivity_ViewBinding(SesResultActivity target, View source) {
    this.target = target;

    // Throws if ses_result_content is missing from the layout or is not a TextView.
    target.mSesContent = Utils.findRequiredViewAsType(source, R.id.ses_result_content, "field 'mSesContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SesResultActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSesContent = null;
  }
}
