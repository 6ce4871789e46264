/*
 * Connects MedicalDoctorDetailActivity's five view fields, for the portrait, name, hospital line,
 * specialty and description, to the views with the matching ids, and nulls them again on unbind.
 * The lookup runs under the window's decor view unless a source view is given, and
 * findRequiredViewAsType throws if any view is missing or of the wrong type.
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

public class MedicalDoctorDetailActivity_ViewBinding implements Unbinder {
  private MedicalDoctorDetailActivity target;

  @UiThread
  public MedicalDoctorDetailActivity_ViewBinding(MedicalDoctorDetailActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalDoctorDetailActivity_ViewBinding(MedicalDoctorDetailActivity target, View source) {
    this.target = target;

    // Each lookup names its field in the error message, so a missing id points straight to the
    // field it breaks.
    target.mDoctorIcon = Utils.findRequiredViewAsType(source, R.id.iv_doctor_detail_icon, "field 'mDoctorIcon'", ImageView.class);
    target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_name, "field 'mDoctorName'", TextView.class);
    target.mHospInof = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_hosp_info, "field 'mHospInof'", TextView.class);
    target.mSpecialty = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_specialty, "field 'mSpecialty'", TextView.class);
    target.mDoctorDesc = Utils.findRequiredViewAsType(source, R.id.tv_doctor_detail_desc, "field 'mDoctorDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalDoctorDetailActivity target = this.target;
    // Guards against a second unbind, which would find target already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All five references are dropped so the views are no longer held through the activity.
    target.mDoctorIcon = null;
    target.mDoctorName = null;
    target.mHospInof = null;
    target.mSpecialty = null;
    target.mDoctorDesc = null;
  }
}
