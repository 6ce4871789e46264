/*
 * Connects the view fields of CardDetailActivity to the views with matching ids under a root view,
 * and clears them again on unbind. The one-argument constructor uses the activity's decor view as
 * the root. Both constructors run on the UI thread.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.textview.FormatTextView;

public class CardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields this binder fills. Setting it to null in unbind marks the binding as
   * cleared.
   */
  private CardDetailActivity target;

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target) {
    // Uses the window's decor view as the root, so ids are looked up anywhere in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardDetailActivity_ViewBinding(CardDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when the id is missing from the layout
    // or the view is not of the given class. The quoted field name is used in that message.
    target.mCardLayout = Utils.findRequiredViewAsType(source, R.id.card_detail_cardlayout, "field 'mCardLayout'", FrameLayout.class);
    target.mCardIcon = Utils.findRequiredViewAsType(source, R.id.card_detail_icon, "field 'mCardIcon'", ImageView.class);
    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.card_detail_cardno, "field 'mCardNo'", FormatTextView.class);
    target.mCardTitle = Utils.findRequiredViewAsType(source, R.id.card_detail_title, "field 'mCardTitle'", TextView.class);
    target.mCardName = Utils.findRequiredViewAsType(source, R.id.card_detail_name, "field 'mCardName'", TextView.class);
    target.mCardCall = Utils.findRequiredViewAsType(source, R.id.card_detail_call, "field 'mCardCall'", LinearLayout.class);
    target.mCardNavigation = Utils.findRequiredViewAsType(source, R.id.card_detail_navigation, "field 'mCardNavigation'", LinearLayout.class);
    target.mCardQuota = Utils.findRequiredViewAsType(source, R.id.card_detail_quota, "field 'mCardQuota'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardDetailActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound view field, so the activity holds no view references after unbinding.
    target.mCardLayout = null;
    target.mCardIcon = null;
    target.mCardNo = null;
    target.mCardTitle = null;
    target.mCardName = null;
    target.mCardCall = null;
    target.mCardNavigation = null;
    target.mCardQuota = null;
  }
}
