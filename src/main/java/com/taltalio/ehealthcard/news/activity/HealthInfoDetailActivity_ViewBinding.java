/*
 * Binds the two TextViews of HealthInfoDetailActivity for ButterKnife. The constructor looks up
 * each required view by id and stores it in the activity's title and content fields. unbind clears
 * those fields and the target reference, so it can succeed only once.
 */
package com.taltalio.ehealthcard.news.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class HealthInfoDetailActivity_ViewBinding implements Unbinder {
  private HealthInfoDetailActivity target;

  @UiThread
  public HealthInfoDetailActivity_ViewBinding(HealthInfoDetailActivity target) {
    // Uses the activity window's decor view as the root for the lookups, so the layout must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HealthInfoDetailActivity_ViewBinding(HealthInfoDetailActivity target, View source) {
    this.target = target;

    target.mTitle = Utils.findRequiredViewAsType(source, R.id.health_info_detail_title, "field 'mTitle'", TextView.class);
    target.mContent = Utils.findRequiredViewAsType(source, R.id.health_info_detail_content, "field 'mContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthInfoDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitle = null;
    target.mContent = null;
  }
}
