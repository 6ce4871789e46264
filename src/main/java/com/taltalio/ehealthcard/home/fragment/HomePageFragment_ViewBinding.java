/*
 * Connects the home page fragment to its layout: the constructor looks up views by id inside a
 * source view and assigns them to the fragment's fields. It also attaches click listeners to nine
 * tap targets, and all of them forward to the fragment's single onViewClicked method. The
 * constructor runs once, and unbind reverses every step. Each lookup is required, so a missing id
 * or a view of the wrong type fails with an exception whose message uses the quoted field or
 * method description.
 */
package com.taltalio.ehealthcard.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.indicator.LineTipIndicator;

public class HomePageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind, which sets it to null; a null value is how a second
   * unbind call is detected.
   */
  private HomePageFragment target;

  /**
   * These nine View fields are kept only here, not on the fragment, so unbind can still reach the
   * click targets and detach their listeners.
   */
  private View scanView;

  private View ehcView;

  private View billView;

  private View reportView;

  private View scan2View;

  private View ehc2View;

  private View bill2View;

  private View report2View;

  private View retrievalLibraryView;

  /**
   * Must run on the UI thread. Field lookups come first and click targets second, so if a
   * click-target id is missing, the fragment's fields are already assigned when the exception is
   * thrown.
   */
  @UiThread
  public HomePageFragment_ViewBinding(final HomePageFragment target, View source) {
    this.target = target;

    target.mHeadNews = Utils.findRequiredViewAsType(source, R.id.rc_head_news, "field 'mHeadNews'", RecyclerView.class);
    target.ivYiqingfangkong = Utils.findRequiredViewAsType(source, R.id.iv_yiqingfangkong, "field 'ivYiqingfangkong'", ImageView.class);
    target.headNewsLoadMore = Utils.findRequiredView(source, R.id.head_news_load_more, "field 'headNewsLoadMore'");
    target.mHealthScience = Utils.findRequiredViewAsType(source, R.id.rc_health_science, "field 'mHealthScience'", RecyclerView.class);
    target.healthScienceLoadMore = Utils.findRequiredView(source, R.id.health_science_load_more, "field 'healthScienceLoadMore'");
    target.homeVp = Utils.findRequiredViewAsType(source, R.id.home_vp, "field 'homeVp'", ViewPager.class);
    target.menuIndicator = Utils.findRequiredViewAsType(source, R.id.menu_indicator, "field 'menuIndicator'", LineTipIndicator.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar_home, "field 'mToolbar'", Toolbar.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout_home, "field 'appBarLayout'", AppBarLayout.class);
    target.llytTopBar = Utils.findRequiredViewAsType(source, R.id.llyt_top_bar, "field 'llytTopBar'", LinearLayout.class);
    target.viewToolbarExpand = Utils.findRequiredView(source, R.id.view_toolbar_expand, "field 'viewToolbarExpand'");
    target.viewToolbarCollapse = Utils.findRequiredView(source, R.id.view_toolbar_collapse, "field 'viewToolbarCollapse'");
    target.rvHospCategory = Utils.findRequiredViewAsType(source, R.id.rv_hosp_category, "field 'rvHospCategory'", RecyclerView.class);
    // One local is reused for every click-target lookup; each result is copied into its own field
    // before the next lookup overwrites it.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_scan, "method 'onViewClicked'");
    scanView = view;
    // The debouncing listener swallows repeat clicks posted in quick succession, so a double tap
    // reaches the fragment once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every target calls the same handler with the tapped view, so onViewClicked must tell the
        // targets apart by that view's id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ehc, "method 'onViewClicked'");
    ehcView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill, "method 'onViewClicked'");
    billView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_report, "method 'onViewClicked'");
    reportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_scan2, "method 'onViewClicked'");
    scan2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_ehc2, "method 'onViewClicked'");
    ehc2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_bill2, "method 'onViewClicked'");
    bill2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_report2, "method 'onViewClicked'");
    report2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The retrieval-library entry is the ninth and last target sharing the handler; adding a
    // target needs a lookup here, a field above and a matching clear in unbind.
    view = Utils.findRequiredView(source, R.id.tv_retrieval_library, "method 'onViewClicked'");
    retrievalLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Subclasses that override this must call it. A second call throws IllegalStateException instead
   * of silently doing nothing.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The bound fragment is cleared before its fields, so a later call fails at the null check
    // above.
    this.target = null;

    target.mHeadNews = null;
    target.ivYiqingfangkong = null;
    target.headNewsLoadMore = null;
    target.mHealthScience = null;
    target.healthScienceLoadMore = null;
    target.homeVp = null;
    target.menuIndicator = null;
    target.mToolbar = null;
    target.appBarLayout = null;
    target.llytTopBar = null;
    target.viewToolbarExpand = null;
    target.viewToolbarCollapse = null;
    target.rvHospCategory = null;

    // Removing each listener drops the anonymous instance that captured the fragment, so the views
    // stop holding a reference to it after unbinding.
    scanView.setOnClickListener(null);
    scanView = null;
    ehcView.setOnClickListener(null);
    ehcView = null;
    billView.setOnClickListener(null);
    billView = null;
    reportView.setOnClickListener(null);
    reportView = null;
    scan2View.setOnClickListener(null);
    scan2View = null;
    ehc2View.setOnClickListener(null);
    ehc2View = null;
    bill2View.setOnClickListener(null);
    bill2View = null;
    report2View.setOnClickListener(null);
    report2View = null;
    retrievalLibraryView.setOnClickListener(null);
    retrievalLibraryView = null;
  }
}
