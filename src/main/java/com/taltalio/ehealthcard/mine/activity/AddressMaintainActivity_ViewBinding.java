/*
 * Binds AddressMaintainActivity: the address field and tip text are looked up and stored, and the
 * save and cancel buttons both get debounced listeners that call onViewClicked, which must tell
 * them apart by view id. Save is also stored as a field; cancel is held only by the binding.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

/**
 * Binds AddressMaintainActivity's @BindView fields and its @OnClick handler (cancel and save).
 */
public class AddressMaintainActivity_ViewBinding implements Unbinder {
  private AddressMaintainActivity target;

  private View view_btn_cancel;
  private View view_btn_save;

  @UiThread
  public AddressMaintainActivity_ViewBinding(AddressMaintainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddressMaintainActivity_ViewBinding(final AddressMaintainActivity target, View source) {
    this.target = target;

    View view;
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", EditText.class);
    // Looked up once as a plain View for both its uses; the description names the field and the
    // method, so a missing id is easy to trace.
    view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSave' and method 'onViewClicked'");
    // castView checks that the found view is a Button and throws otherwise; the same object then
    // gets the listener.
    target.btnSave = Utils.castView(view, R.id.btn_save, "field 'btnSave'", Button.class);
    view_btn_save = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // No field receives the cancel button, so only the binding holds on to it.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onViewClicked'");
    view_btn_cancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddressMaintainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAddress = null;
    target.btnSave = null;
    target.tvTip = null;

    // Listeners are removed because they reference target; the views could otherwise keep the
    // activity reachable after unbind.
    view_btn_save.setOnClickListener(null);
    view_btn_save = null;
    view_btn_cancel.setOnClickListener(null);
    view_btn_cancel = null;
  }
}
