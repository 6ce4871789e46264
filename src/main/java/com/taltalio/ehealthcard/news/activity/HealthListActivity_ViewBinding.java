/*
 * Binds the RecyclerViewWithRefresh of HealthListActivity for ButterKnife. The constructor finds
 * the required view by id in the given root and stores it in the activity's field. unbind nulls
 * that field and the target, so a second call throws.
 */
package com.taltalio.ehealthcard.news.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class HealthListActivity_ViewBinding implements Unbinder {
  private HealthListActivity target;

  @UiThread
  public HealthListActivity_ViewBinding(HealthListActivity target) {
    // The window's decor view serves as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthListActivity_ViewBinding(HealthListActivity target, View source) {
    this.target = target;

    target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.rc_with_refresh, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerViewWithRefresh = null;
  }
}
