/*
 * Assigns HospitalActivity's refreshable list field from the view with id guide_list under the
 * given root, which defaults to the window's decor view, and throws if that view is absent or of
 * another type. unbind nulls the field and the stored target, and a second call throws.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class HospitalActivity_ViewBinding implements Unbinder {
  private HospitalActivity target;

  @UiThread
  public HospitalActivity_ViewBinding(HospitalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalActivity_ViewBinding(HospitalActivity target, View source) {
    this.target = target;

    target.mHospList = Utils.findRequiredViewAsType(source, R.id.guide_list, "field 'mHospList'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mHospList = null;
  }
}
