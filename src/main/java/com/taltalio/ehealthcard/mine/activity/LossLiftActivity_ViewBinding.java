/*
 * Binds ten views of a loss-report layout into fields of a LossLiftActivity, two of them
 * ClearEditText inputs, and later releases them. The constructors look up each view under a root
 * view and cast it, and unbind sets the same fields back to null. An instance can be unbound only
 * once: the first unbind clears target, and a second call throws.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class LossLiftActivity_ViewBinding implements Unbinder {
  private LossLiftActivity target;

  @UiThread
  public LossLiftActivity_ViewBinding(LossLiftActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set before this runs, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LossLiftActivity_ViewBinding(LossLiftActivity target, View source) {
    this.target = target;

    // Each Butter Knife required lookup throws if the id is missing under source or the view has
    // another type; the quoted text names the field in that error.
    target.loss_main_ll = Utils.findRequiredViewAsType(source, R.id.loss_main_ll, "field 'loss_main_ll'", LinearLayout.class);
    target.loss_iv = Utils.findRequiredViewAsType(source, R.id.loss_iv, "field 'loss_iv'", ImageView.class);
    target.loss_blue_tv = Utils.findRequiredViewAsType(source, R.id.loss_blue_tv, "field 'loss_blue_tv'", TextView.class);
    target.loss_gray_tv = Utils.findRequiredViewAsType(source, R.id.loss_gray_tv, "field 'loss_gray_tv'", TextView.class);
    target.loss_gray_light_tv = Utils.findRequiredViewAsType(source, R.id.loss_gray_light_tv, "field 'loss_gray_light_tv'", TextView.class);
    target.loss_tip_tv = Utils.findRequiredViewAsType(source, R.id.loss_tip_tv, "field 'loss_tip_tv'", TextView.class);
    target.lossSetContent = Utils.findRequiredViewAsType(source, R.id.loss_set_content, "field 'lossSetContent'", LinearLayout.class);
    // The id loss_set_idno lands in field mIdno and loss_set_card in mSbCard, so field names
    // differ from the layout ids here.
    target.mIdno = Utils.findRequiredViewAsType(source, R.id.loss_set_idno, "field 'mIdno'", ClearEditText.class);
    target.mSbCard = Utils.findRequiredViewAsType(source, R.id.loss_set_card, "field 'mSbCard'", ClearEditText.class);
    target.loss_bt = Utils.findRequiredViewAsType(source, R.id.loss_bt, "field 'loss_bt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LossLiftActivity target = this.target;
    // Guards against a second unbind, which would otherwise null fields on an activity this
    // binding no longer owns.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so even a partial failure below leaves this binding
    // marked as unbound.
    this.target = null;

    target.loss_main_ll = null;
    target.loss_iv = null;
    target.loss_blue_tv = null;
    target.loss_gray_tv = null;
    target.loss_gray_light_tv = null;
    target.loss_tip_tv = null;
    target.lossSetContent = null;
    target.mIdno = null;
    target.mSbCard = null;
    target.loss_bt = null;
  }
}
