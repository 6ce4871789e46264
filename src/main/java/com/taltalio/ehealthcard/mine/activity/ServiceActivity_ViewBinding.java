/*
 * Looks up the two clickable rows of a ServiceActivity under the given root and assigns them to
 * its fields. unbind nulls those fields and can run only once, throwing IllegalStateException on a
 * second call.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // The root view is the window's decor view, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target, View source) {
    this.target = target;

    target.mOnline = Utils.findRequiredViewAsType(source, R.id.service_online, "field 'mOnline'", LinearLayout.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.service_call, "field 'mCall'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOnline = null;
    target.mCall = null;
  }
}
