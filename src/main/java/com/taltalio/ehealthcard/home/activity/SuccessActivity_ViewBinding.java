/*
 * Binds SuccessActivity's title, submit button, list and icon fields to their views by id and
 * nulls them on unbind. Each lookup throws if the id is missing or the view has a different type,
 * so the layout must define all four. The one-argument constructor uses the window's decor view as
 * the root. Unbind clears the target first, so a second call throws IllegalStateException instead
 * of touching already-released fields.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class SuccessActivity_ViewBinding implements Unbinder {
  private SuccessActivity target;

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SuccessActivity_ViewBinding(SuccessActivity target, View source) {
    this.target = target;

    // Lookups run in field order; the first missing view stops the binding with an exception.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.success_title, "field 'mTitle'", TextView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.success_submit, "field 'mSubmit'", TextView.class);
    target.mListView = Utils.findRequiredViewAsType(source, R.id.success_list, "field 'mListView'", ListView.class);
    target.mIcon = Utils.findRequiredViewAsType(source, R.id.success_icon, "field 'mIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuccessActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.mTitle = null;
    target.mSubmit = null;
    target.mListView = null;
    target.mIcon = null;
  }
}
