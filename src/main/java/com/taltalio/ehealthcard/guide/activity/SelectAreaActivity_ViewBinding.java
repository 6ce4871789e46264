/*
 * Looks up SelectAreaActivity's title text and item list in the given view tree and writes them
 * into the activity's fields; unbind clears them again.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

/**
 * The binding that ButterKnife's processor makes for SelectAreaActivity's two @BindView fields.
 */
public class SelectAreaActivity_ViewBinding implements Unbinder {
  private SelectAreaActivity target;

  @UiThread
  public SelectAreaActivity_ViewBinding(SelectAreaActivity target) {
    // Uses the decor view, so call it only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAreaActivity_ViewBinding(SelectAreaActivity target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // Must be a RecyclerView or a subclass; otherwise the lookup throws with field 'rvSelectItem'
    // in the message.
    target.rvSelectItem = Utils.findRequiredViewAsType(source, R.id.rv_select_item, "field 'rvSelectItem'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this Unbinder cannot be used again.
    this.target = null;

    target.tvTitle = null;
    target.rvSelectItem = null;
  }
}
