/*
 * Binds six views of the loss-report layout into the package-visible fields of a LossSetActivity,
 * and nulls them again on unbind. The one-argument constructor searches the window's decor view,
 * so the content view must be set first; the two-argument form takes any root. A second unbind
 * throws, because the first one clears target.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class LossSetActivity_ViewBinding implements Unbinder {
  private LossSetActivity target;

  @UiThread
  public LossSetActivity_ViewBinding(LossSetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LossSetActivity_ViewBinding(LossSetActivity target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing or the view has another type, naming the
    // field in the error.
    target.loss_iv = Utils.findRequiredViewAsType(source, R.id.loss_iv, "field 'loss_iv'", ImageView.class);
    target.loss_blue_tv = Utils.findRequiredViewAsType(source, R.id.loss_blue_tv, "field 'loss_blue_tv'", TextView.class);
    target.loss_gray_tv = Utils.findRequiredViewAsType(source, R.id.loss_gray_tv, "field 'loss_gray_tv'", TextView.class);
    target.loss_gray_light_tv = Utils.findRequiredViewAsType(source, R.id.loss_gray_light_tv, "field 'loss_gray_light_tv'", TextView.class);
    target.loss_tip_tv = Utils.findRequiredViewAsType(source, R.id.loss_tip_tv, "field 'loss_tip_tv'", TextView.class);
    target.loss_bt = Utils.findRequiredViewAsType(source, R.id.loss_bt, "field 'loss_bt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LossSetActivity target = this.target;
    // Protects against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loss_iv = null;
    target.loss_blue_tv = null;
    target.loss_gray_tv = null;
    target.loss_gray_light_tv = null;
    target.loss_tip_tv = null;
    target.loss_bt = null;
  }
}
