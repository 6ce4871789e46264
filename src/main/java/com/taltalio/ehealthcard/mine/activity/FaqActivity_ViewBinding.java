/*
 * Connects FaqActivity to its layout: three views are looked up into the activity's fields, and
 * five clickable views get debouncing listeners that call the matching @OnClick methods. Each
 * clickable view is kept in its own field so that unbind can remove its listener. unbind then
 * nulls both the activity's fields and these references. The layout must contain every id, and
 * unbind may run only once.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.taltalio.ehealthcard.R;

public class FaqActivity_ViewBinding implements Unbinder {
  private FaqActivity target;

  /**
   * Each of the five view fields holds one clickable view; the constructor sets it and unbind
   * reads it to detach the listener.
   */
  private View view7f0907bb;

  private View view7f0907bc;

  private View view7f0907bf;

  private View view7f0907bd;

  private View view7f0900e6;

  @UiThread
  public FaqActivity_ViewBinding(FaqActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FaqActivity_ViewBinding(final FaqActivity target, View source) {
    this.target = target;

    // This one local is reused for each clickable lookup, and its value is copied into the
    // matching field before the next lookup.
    View view;
    target.mFaqTab = Utils.findRequiredViewAsType(source, R.id.tl_faq_table, "field 'mFaqTab'", TabLayout.class);
    target.mSummaryRv = Utils.findRequiredViewAsType(source, R.id.rv_faq_summary, "field 'mSummaryRv'", RecyclerView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_faq_name, "field 'mUserName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_faq_modify_phone, "method 'modifyPhone'");
    view7f0907bb = view;
    // The debouncing listener ignores a click that arrives before it re-enables itself, so a rapid
    // double tap reaches modifyPhone only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPhone();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq_modify_psw, "method 'modifyPayPsw'");
    view7f0907bc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.modifyPayPsw();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq_real_name, "method 'realNameVerify'");
    view7f0907bf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.realNameVerify();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_faq_my_bill, "method 'myBill'");
    view7f0907bd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.myBill();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_faq_feedback, "method 'faqFeedBack'");
    view7f0900e6 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.faqFeedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FaqActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFaqTab = null;
    target.mSummaryRv = null;
    target.mUserName = null;

    // Removing each listener releases the anonymous listener that holds the activity, and the view
    // reference is then dropped from this binding.
    view7f0907bb.setOnClickListener(null);
    view7f0907bb = null;
    view7f0907bc.setOnClickListener(null);
    view7f0907bc = null;
    view7f0907bf.setOnClickListener(null);
    view7f0907bf = null;
    view7f0907bd.setOnClickListener(null);
    view7f0907bd = null;
    view7f0900e6.setOnClickListener(null);
    view7f0900e6 = null;
  }
}
