/*
 * Binds ShowWebImageActivity's indicator and pager fields to views found by id in a source view,
 * which defaults to the window's decor view. findRequiredViewAsType fails when a view is missing
 * or has the wrong type. unbind nulls both fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.taltalio.ehealthcard.base.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.viewpager.HackyViewPager;

public class ShowWebImageActivity_ViewBinding implements Unbinder {
  private ShowWebImageActivity target;

  @UiThread
  public ShowWebImageActivity_ViewBinding(ShowWebImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShowWebImageActivity_ViewBinding(ShowWebImageActivity target, View source) {
    this.target = target;

    target.mIndicator = Utils.findRequiredViewAsType(source, R.id.show_web_image_indicator, "field 'mIndicator'", TextView.class);
    target.hackyViewPager = Utils.findRequiredViewAsType(source, R.id.show_web_image_pager, "field 'hackyViewPager'", HackyViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShowWebImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIndicator = null;
    target.hackyViewPager = null;
  }
}
