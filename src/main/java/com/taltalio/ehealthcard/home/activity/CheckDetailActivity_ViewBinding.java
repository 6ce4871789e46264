/*
 * Binds eight TextView fields of a CheckDetailActivity to views in its layout, and clears them
 * again. Either constructor fills the fields from a source view, which defaults to the window's
 * decor view. unbind must then be called once: it nulls every field, and a second call throws.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class CheckDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null here means the bindings are already cleared.
   */
  private CheckDetailActivity target;

  @UiThread
  public CheckDetailActivity_ViewBinding(CheckDetailActivity target) {
    // Searches the whole window hierarchy, so the activity's content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckDetailActivity_ViewBinding(CheckDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view is not a
    // TextView, so a layout missing any of these ids stops binding at that field.
    target.mMoney = Utils.findRequiredViewAsType(source, R.id.check_detail_money, "field 'mMoney'", TextView.class);
    target.mState = Utils.findRequiredViewAsType(source, R.id.check_detail_status, "field 'mState'", TextView.class);
    target.mChannel = Utils.findRequiredViewAsType(source, R.id.check_detail_channel, "field 'mChannel'", TextView.class);
    target.mType = Utils.findRequiredViewAsType(source, R.id.check_detail_type, "field 'mType'", TextView.class);
    target.mFlow = Utils.findRequiredViewAsType(source, R.id.check_detail_id, "field 'mFlow'", TextView.class);
    target.mTime = Utils.findRequiredViewAsType(source, R.id.check_detail_time, "field 'mTime'", TextView.class);
    target.mPlatform = Utils.findRequiredViewAsType(source, R.id.check_detail_platform, "field 'mPlatform'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.check_detail_account, "field 'mAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CheckDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so a repeated unbind hits the check above.
    this.target = null;

    target.mMoney = null;
    target.mState = null;
    target.mChannel = null;
    target.mType = null;
    target.mFlow = null;
    target.mTime = null;
    target.mPlatform = null;
    target.mAccount = null;
  }
}
