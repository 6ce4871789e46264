/*
 * Binds HospitalChooseActivity: ten views are looked up and stored in the activity's fields, and
 * the three filter rows (category, area, distance) get debounced click listeners that all call the
 * same onViewClicked, which must tell them apart by the view passed in. The binding keeps its own
 * references to those rows so unbind can remove their listeners after clearing the fields.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

/**
 * Binds HospitalChooseActivity's @BindView fields and its @OnClick method (what butterknife's
 * processor writes for them).
 */
public class HospitalChooseActivity_ViewBinding implements Unbinder {
  private HospitalChooseActivity target;

  private View viewSelectCategory;
  private View viewSelectArea;
  private View viewSelectDistance;

  @UiThread
  public HospitalChooseActivity_ViewBinding(HospitalChooseActivity target) {
    // Delegates with the window's decor view as the root, which holds the content only after the
    // layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalChooseActivity_ViewBinding(final HospitalChooseActivity target, View source) {
    this.target = target;

    // Reused for each clickable row in turn; each row is copied into its own field before the next
    // lookup overwrites this variable.
    View view;
    target.llytToolBarLeft = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_left, "field 'llytToolBarLeft'", FrameLayout.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    target.tvHospCategory = Utils.findRequiredViewAsType(source, R.id.tv_hosp_category, "field 'tvHospCategory'", TextView.class);
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.etSearchContent = Utils.findRequiredViewAsType(source, R.id.et_search_content, "field 'etSearchContent'", EditText.class);
    // Dividers are needed only as plain Views, so no type check or cast is made.
    target.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    target.viewDivider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'viewDivider1'");
    target.rvHospital = Utils.findRequiredViewAsType(source, R.id.rv_hospital, "field 'rvHospital'", RecyclerView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    // The description names the method, since no field receives this row; if the id is missing,
    // the error says which method needed it.
    view = Utils.findRequiredView(source, R.id.llyt_select_category, "method 'onViewClicked'");
    viewSelectCategory = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // first, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_select_area, "method 'onViewClicked'");
    viewSelectArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llyt_select_distance, "method 'onViewClicked'");
    viewSelectDistance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytToolBarLeft = null;
    target.tvToolBarTitle = null;
    target.tvHospCategory = null;
    target.tvArea = null;
    target.tvDistance = null;
    target.etSearchContent = null;
    target.viewDivider = null;
    target.viewDivider1 = null;
    target.rvHospital = null;
    target.llytNoData = null;

    // Removing the listeners drops the anonymous classes that reference target, so the views no
    // longer keep the activity reachable.
    viewSelectCategory.setOnClickListener(null);
    viewSelectCategory = null;
    viewSelectArea.setOnClickListener(null);
    viewSelectArea = null;
    viewSelectDistance.setOnClickListener(null);
    viewSelectDistance = null;
  }
}
