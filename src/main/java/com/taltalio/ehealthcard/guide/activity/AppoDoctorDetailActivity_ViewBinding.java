/*
 * Binds and unbinds the three view fields of AppoDoctorDetailActivity. Construction looks up each
 * view by id and writes it straight into the activity's package-visible fields. unbind nulls them
 * again and may run only once per binding.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class AppoDoctorDetailActivity_ViewBinding implements Unbinder {
  private AppoDoctorDetailActivity target;

  @UiThread
  public AppoDoctorDetailActivity_ViewBinding(AppoDoctorDetailActivity target) {
    // With no explicit source, the window's decor view is the root searched for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppoDoctorDetailActivity_ViewBinding(AppoDoctorDetailActivity target, View source) {
    this.target = target;

    // ButterKnife's required lookup fails when an id is absent or the view has the wrong type,
    // instead of assigning null.
    target.mDoctorImage = Utils.findRequiredViewAsType(source, R.id.appo_doctor_image, "field 'mDoctorImage'", ImageView.class);
    target.mDoctorTitle = Utils.findRequiredViewAsType(source, R.id.appo_doctor_title, "field 'mDoctorTitle'", TextView.class);
    target.mDoctorIntro = Utils.findRequiredViewAsType(source, R.id.appo_doctor_intro, "field 'mDoctorIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppoDoctorDetailActivity target = this.target;
    // A second unbind on the same binding throws, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDoctorImage = null;
    target.mDoctorTitle = null;
    target.mDoctorIntro = null;
  }
}
