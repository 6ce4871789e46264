/*
 * Connects PatientRecordActivity's annotated view fields and click methods to the views in a
 * layout, and undoes that. The constructor looks up each required view by id, casts it to the
 * field's type and sets click listeners that call showChangeHosp, filter and showChangeTreatment.
 * The clicked views are kept in fields so unbind can remove those listeners. unbind then clears
 * the activity's view fields and can run only once per binding.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class PatientRecordActivity_ViewBinding implements Unbinder {
  private PatientRecordActivity target;

  private View view2131298311;
  private View view2131298249;
  private View view2131297734;

  @UiThread
  public PatientRecordActivity_ViewBinding(PatientRecordActivity target) {
    // The window's decor view is used as the root, so every view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PatientRecordActivity_ViewBinding(final PatientRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a view missing from the layout makes binding fail at once.
    target.mTreatName = Utils.findRequiredViewAsType(source, R.id.tv_medical_record_treat_name, "field 'mTreatName'", TextView.class);
    target.mTreatSummary = Utils.findRequiredViewAsType(source, R.id.rv_treat_summary, "field 'mTreatSummary'", RecyclerView.class);
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_report_head, "field 'mHeadLayout'", LinearLayout.class);
    // This view is both a field and a click target, so it is looked up once, cast for the field
    // and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_medical_record_hospital_name, "field 'mHospitalName' and method 'showChangeHosp'");
    target.mHospitalName = Utils.castView(view, R.id.tv_medical_record_hospital_name, "field 'mHospitalName'", TextView.class);
    view2131298311 = view;
    // The debouncing listener drops a click that comes right after another, so two quick taps do
    // not open two dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeHosp();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_funnel, "field 'mFunnel' and method 'filter'");
    target.mFunnel = Utils.castView(view, R.id.tv_funnel, "field 'mFunnel'", TextView.class);
    view2131298249 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on so filter can disable it while the popup is showing.
        target.filter(p0);
      }
    });
    // This view has a click handler only; no field holds it.
    view = Utils.findRequiredView(source, R.id.rl_medical_record_treatment_name, "method 'showChangeTreatment'");
    view2131297734 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeTreatment();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatientRecordActivity target = this.target;
    // A second unbind throws because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTreatName = null;
    target.mTreatSummary = null;
    target.mHeadLayout = null;
    target.mHospitalName = null;
    target.mFunnel = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // into the activity.
    view2131298311.setOnClickListener(null);
    view2131298311 = null;
    view2131298249.setOnClickListener(null);
    view2131298249 = null;
    view2131297734.setOnClickListener(null);
    view2131297734 = null;
  }
}
