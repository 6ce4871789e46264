/*
 * Binds a SafeSettingActivity's layout views to the activity's fields and wires five clickable
 * views to its handler methods, then undoes all of it on unbind. The constructor looks up each
 * required view by id under a root view and assigns the matching fields on the target. It also
 * keeps its own reference to every clickable view, so unbind can detach their listeners even after
 * the target's fields are cleared. unbind may run only once: it clears the target first, so a
 * second call throws IllegalStateException.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class SafeSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity that receives the bindings; it is set to null in unbind, which is how a repeated
   * unbind is detected.
   */
  private SafeSettingActivity target;

  /**
   * Kept apart from target.mTransPwd so the listener can still be removed after that field has
   * been nulled in unbind.
   */
  private View transpwdResetView;

  private View changeTranspwdView;

  private View loginpwdResetView;

  private View lossView;

  private View disLossView;

  @UiThread
  public SafeSettingActivity_ViewBinding(SafeSettingActivity target) {
    // The root view is the window's decor view, so the activity's content must already be set
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeSettingActivity_ViewBinding(final SafeSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has the wrong type; the quoted
    // description goes into that error message.
    target.toggle = Utils.findRequiredViewAsType(source, R.id.safe_haslock, "field 'toggle'", ToggleButton.class);
    target.sinaHandle = Utils.findRequiredViewAsType(source, R.id.safe_sina_handle, "field 'sinaHandle'", ToggleButton.class);
    target.mTransPwdLine = Utils.findRequiredView(source, R.id.safe_set_reset_transpwd_line, "field 'mTransPwdLine'");
    view = Utils.findRequiredView(source, R.id.safe_set_reset_transpwd, "field 'mTransPwd' and method 'resetTranspwd'");
    target.mTransPwd = view;
    transpwdResetView = view;
    // A debouncing listener ignores a click that arrives while an earlier debounced click is still
    // pending on the main thread, so a quick double tap runs resetTranspwd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetTranspwd();
      }
    });
    target.mTranPwd = Utils.findRequiredViewAsType(source, R.id.change_tran_pwd, "field 'mTranPwd'", TextView.class);
    // This view is bound only for its click, so no target field receives it and the binding's own
    // field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.safe_set_change_transpwd, "method 'changeTranspwd'");
    changeTranspwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeTranspwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_set_change_loginpwd, "method 'resetLoginpwd'");
    loginpwdResetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resetLoginpwd();
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_set_loss, "method 'setLoss'");
    lossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setLoss();
      }
    });
    view = Utils.findRequiredView(source, R.id.safe_set_disloss, "method 'setDisLoss'");
    disLossView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDisLoss();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeSettingActivity target = this.target;
    // Reading and then clearing this.target makes unbind single-use; the second call finds null
    // here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toggle = null;
    target.sinaHandle = null;
    target.mTransPwdLine = null;
    target.mTransPwd = null;
    target.mTranPwd = null;

    // Each listener is removed before its reference is dropped, so the views no longer hold the
    // anonymous listeners that refer to the activity.
    transpwdResetView.setOnClickListener(null);
    transpwdResetView = null;
    changeTranspwdView.setOnClickListener(null);
    changeTranspwdView = null;
    loginpwdResetView.setOnClickListener(null);
    loginpwdResetView = null;
    lossView.setOnClickListener(null);
    lossView = null;
    disLossView.setOnClickListener(null);
    disLossView = null;
  }
}
