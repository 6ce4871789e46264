/*
 * Looks up SurePayActivity's submit button, hospital name and total amount views and stores them
 * in the activity's fields; unbind sets them back to null. No click listeners are attached here.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

/**
 * Binds SurePayActivity's @BindView fields (what butterknife's processor writes for them).
 */
public class SurePayActivity_ViewBinding implements Unbinder {
  private SurePayActivity target;

  @UiThread
  public SurePayActivity_ViewBinding(SurePayActivity target) {
    // Convenience form that searches from the window's decor view; calling it before the layout is
    // set makes every required lookup throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SurePayActivity_ViewBinding(SurePayActivity target, View source) {
    this.target = target;

    // Throws with "field 'rechargeSubmit'" in the message if the id is absent or the view is not a
    // Button.
    target.rechargeSubmit = Utils.findRequiredViewAsType(source, R.id.recharge_submit, "field 'rechargeSubmit'", Button.class);
    target.tvSummaryHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_summary_hospital_name, "field 'tvSummaryHospitalName'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SurePayActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rechargeSubmit = null;
    target.tvSummaryHospitalName = null;
    target.tvTotalMoney = null;
  }
}
