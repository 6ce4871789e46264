/*
 * Finds the four views that ConfirmationInfoActivity declares with @BindView and assigns them to
 * its fields, requiring each id to exist with the right type. The one-argument constructor
 * searches the activity's decor view, so the layout must already be set. unbind nulls the fields
 * and may run only once.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class ConfirmationInfoActivity_ViewBinding implements Unbinder {
  private ConfirmationInfoActivity target;

  @UiThread
  public ConfirmationInfoActivity_ViewBinding(ConfirmationInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConfirmationInfoActivity_ViewBinding(ConfirmationInfoActivity target, View source) {
    this.target = target;

    target.mInfoChannel = Utils.findRequiredViewAsType(source, R.id.tv_info_channel, "field 'mInfoChannel'", TextView.class);
    target.mInfoNum = Utils.findRequiredViewAsType(source, R.id.tv_info_num, "field 'mInfoNum'", TextView.class);
    target.mDoModify = Utils.findRequiredViewAsType(source, R.id.bt_do_modify, "field 'mDoModify'", Button.class);
    target.mUnBindCard = Utils.findRequiredViewAsType(source, R.id.bt_unbind_si_card, "field 'mUnBindCard'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConfirmationInfoActivity target = this.target;
    // Clearing this.target right after this check is what makes a repeated unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInfoChannel = null;
    target.mInfoNum = null;
    target.mDoModify = null;
    target.mUnBindCard = null;
  }
}
