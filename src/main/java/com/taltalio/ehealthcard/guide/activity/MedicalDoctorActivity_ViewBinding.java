/*
 * Connects MedicalDoctorActivity's mExpertSummary field to the RecyclerView with id
 * rv_expert_summary and clears that field on unbind. The lookup runs under the window's decor view
 * unless a source view is given, and findRequiredViewAsType throws if the view is absent or of
 * another type.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class MedicalDoctorActivity_ViewBinding implements Unbinder {
  private MedicalDoctorActivity target;

  @UiThread
  public MedicalDoctorActivity_ViewBinding(MedicalDoctorActivity target) {
    // Uses the activity's decor view as the root for the view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalDoctorActivity_ViewBinding(MedicalDoctorActivity target, View source) {
    this.target = target;

    target.mExpertSummary = Utils.findRequiredViewAsType(source, R.id.rv_expert_summary, "field 'mExpertSummary'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalDoctorActivity target = this.target;
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mExpertSummary = null;
  }
}
