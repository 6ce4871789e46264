/*
 * Attaches ReportListActivity's views to its fields, and routes taps on the hospital name and the
 * funnel to showChangeHosp and filter through debouncing listeners. unbind reverses every
 * assignment and detaches both listeners, and may run only once per binding.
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

public class ReportListActivity_ViewBinding implements Unbinder {
  private ReportListActivity target;

  private View view7f090809;

  private View view7f0907c9;

  @UiThread
  public ReportListActivity_ViewBinding(ReportListActivity target) {
    // With only the activity given, views are looked up from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReportListActivity_ViewBinding(final ReportListActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from the layout or its view has a
    // different type, so a layout change fails fast here.
    target.mHeadLayout = Utils.findRequiredViewAsType(source, R.id.rl_medical_report_head, "field 'mHeadLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_medical_report_hospital_name, "field 'mHospitalName' and method 'showChangeHosp'");
    target.mHospitalName = Utils.castView(view, R.id.tv_medical_report_hospital_name, "field 'mHospitalName'", TextView.class);
    // The view is kept so unbind can remove the click listener attached below.
    view7f090809 = view;
    // The debouncing listener drops a second tap that arrives before the first one has been
    // handled, so a quick double tap does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeHosp();
      }
    });
    target.mTreatmentName = Utils.findRequiredViewAsType(source, R.id.tv_report_treatment_name, "field 'mTreatmentName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_funnel, "field 'mFunnel' and method 'filter'");
    target.mFunnel = Utils.castView(view, R.id.tv_funnel, "field 'mFunnel'", TextView.class);
    view7f0907c9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed on because filter disables it while the popup is open.
        target.filter(p0);
      }
    });
    target.mReportSummary = Utils.findRequiredViewAsType(source, R.id.rv_report_summary, "field 'mReportSummary'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReportListActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are nulled, so any later call to unbind fails at the
    // check above.
    this.target = null;

    target.mHeadLayout = null;
    target.mHospitalName = null;
    target.mTreatmentName = null;
    target.mFunnel = null;
    target.mReportSummary = null;

    view7f090809.setOnClickListener(null);
    view7f090809 = null;
    view7f0907c9.setOnClickListener(null);
    view7f0907c9 = null;
  }
}
