/*
 * Connects CardActivity's card_list RecyclerView and the add_card button to the activity when it
 * is built, and unbind detaches them again. The button's click is routed to addCard through a
 * debouncing listener.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class CardActivity_ViewBinding implements Unbinder {
  private CardActivity target;

  private View addCardView;

  @UiThread
  public CardActivity_ViewBinding(CardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardActivity_ViewBinding(final CardActivity target, View source) {
    this.target = target;

    target.mCardList = Utils.findRequiredViewAsType(source, R.id.card_list, "field 'mCardList'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.add_card, "method 'addCard'");
    addCardView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not launch two add
    // screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CardActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCardList = null;

    // The listener is removed before the view reference is dropped, so the button no longer holds
    // the inner class that refers to the activity.
    addCardView.setOnClickListener(null);
    addCardView = null;
  }
}
