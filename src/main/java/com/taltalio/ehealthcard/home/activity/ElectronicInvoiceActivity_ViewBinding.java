/*
 * Connects ElectronicInvoiceActivity's annotated fields to the views in its layout and routes
 * clicks on the name and time-filter labels to showChangeTreatment and filter. Binding happens
 * once in the constructor, and unbind reverses it by clearing the fields and listeners.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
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

public class ElectronicInvoiceActivity_ViewBinding implements Unbinder {
  private ElectronicInvoiceActivity target;

  private View tvNameView;

  private View tvTimeFilterView;

  @UiThread
  public ElectronicInvoiceActivity_ViewBinding(ElectronicInvoiceActivity target) {
    // Binding from the activity uses its window's decor view as the root for every view lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ElectronicInvoiceActivity_ViewBinding(final ElectronicInvoiceActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception when the id is missing from the layout or the
    // view has a different type.
    target.llytToolBarLeft = Utils.findRequiredViewAsType(source, R.id.llyt_tool_bar_left, "field 'llytToolBarLeft'", FrameLayout.class);
    target.tvToolBarTitle = Utils.findRequiredViewAsType(source, R.id.tv_tool_bar_title, "field 'tvToolBarTitle'", TextView.class);
    target.llytHead = Utils.findRequiredViewAsType(source, R.id.llytHead, "field 'llytHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tvName, "field 'tvName' and method 'showChangeTreatment'");
    target.tvName = Utils.castView(view, R.id.tvName, "field 'tvName'", TextView.class);
    tvNameView = view;
    // The debouncing listener drops a click that comes in right after another, so the picker
    // cannot be opened twice by one quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showChangeTreatment();
      }
    });
    // The view handed to filter is the clicked label itself, which filter disables while the popup
    // is open.
    view = Utils.findRequiredView(source, R.id.tvTimeFilter, "field 'tvTimeFilter' and method 'filter'");
    target.tvTimeFilter = Utils.castView(view, R.id.tvTimeFilter, "field 'tvTimeFilter'", TextView.class);
    tvTimeFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.filter(p0);
      }
    });
    target.tvIdNo = Utils.findRequiredViewAsType(source, R.id.tvIdNo, "field 'tvIdNo'", TextView.class);
    target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
    target.rvElectronicInvoice = Utils.findRequiredViewAsType(source, R.id.rvElectronicInvoice, "field 'rvElectronicInvoice'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ElectronicInvoiceActivity target = this.target;
    // A second unbind throws, because the target reference is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llytToolBarLeft = null;
    target.tvToolBarTitle = null;
    target.llytHead = null;
    target.tvName = null;
    target.tvTimeFilter = null;
    target.tvIdNo = null;
    target.llytNoData = null;
    target.rvElectronicInvoice = null;

    // The listeners hold references back to the activity, so they are removed together with the
    // stored views.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    tvTimeFilterView.setOnClickListener(null);
    tvTimeFilterView = null;
  }
}
