/*
 * Binds three views of the settings layout into a PreferSettingActivity and attaches a click
 * handler that calls its modifyPsw method. The clicked view is kept in a field so unbind can
 * detach the listener as well as null the fields. Only the first unbind is allowed; it clears
 * target, so a later call throws.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class PreferSettingActivity_ViewBinding implements Unbinder {
  private PreferSettingActivity target;

  /**
   * Kept only so unbind can remove the listener it was given.
   */
  private View modifyPswView;

  @UiThread
  public PreferSettingActivity_ViewBinding(PreferSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferSettingActivity_ViewBinding(final PreferSettingActivity target, View source) {
    this.target = target;

    View view;
    target.mPreferContent = Utils.findRequiredViewAsType(source, R.id.rv_prefer_setting_content, "field 'mPreferContent'", RecyclerView.class);
    target.mPushSwitch = Utils.findRequiredViewAsType(source, R.id.switch_push_prefer, "field 'mPushSwitch'", Switch.class);
    target.mSwitchLayout = Utils.findRequiredViewAsType(source, R.id.switch_push_prefer_layout, "field 'mSwitchLayout'", RelativeLayout.class);
    // The text names the method in the error thrown if this required view is missing.
    view = Utils.findRequiredView(source, R.id.tv_prefer_modify_psw, "method 'modifyPsw'");
    modifyPswView = view;
    // Butter Knife's debouncing listener drops clicks that arrive before the previous one has been
    // handled, so quick double taps do not open the password screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.modifyPsw();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPreferContent = null;
    target.mPushSwitch = null;
    target.mSwitchLayout = null;

    // Detaching the listener stops it from calling modifyPsw on the activity after unbinding.
    modifyPswView.setOnClickListener(null);
    modifyPswView = null;
  }
}
