/*
 * Connects TestActivity's three tap handlers to their views in the ButterKnife binding style. The
 * constructor looks up each required view, keeps a reference to it and sets a debouncing click
 * listener that calls the matching handler. unbind reverses this by clearing the target, each
 * listener and each view reference.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class TestActivity_ViewBinding implements Unbinder {
  private TestActivity target;

  private View bmiView;
  private View hepatiView;
  private View expectedView;
  @UiThread
  public TestActivity_ViewBinding(TestActivity target) {
    // Without an explicit source view, the views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TestActivity_ViewBinding(final TestActivity target, View source) {
    this.target = target;
    // findRequiredView throws if the layout lacks the id; the message string names the handler
    // that needed it.
    bmiView=Utils.findRequiredView(source,R.id.iv_bmi,"method 'bmi'");
    // The debouncing listener drops a click that arrives too soon after another one, so a double
    // tap opens only one page.
    bmiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.bmi();
      }
    });
    hepatiView=Utils.findRequiredView(source,R.id.iv_hepati,"method 'hepati'");
    hepatiView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.hepati();
      }
    });

    expectedView=Utils.findRequiredView(source,R.id.iv_expected,"method 'expected'");
    expectedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.expected();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TestActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    bmiView.setOnClickListener(null);
    bmiView=null;
    hepatiView.setOnClickListener(null);
    hepatiView=null;
    expectedView.setOnClickListener(null);
    expectedView=null;
  }
}
