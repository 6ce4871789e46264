/*
 * Connects each field CardAddActivity uses to a view in the given source hierarchy, by ID, and
 * unbind nulls them all again. The one-argument constructor uses the activity window's decor view
 * as the source. No click listeners are installed here; the activity sets its own in
 * onInitialization. The activity's methods dereference these fields, so calling them after unbind
 * would hit nulls.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;

public class CardAddActivity_ViewBinding implements Unbinder {
  private CardAddActivity target;

  @UiThread
  public CardAddActivity_ViewBinding(CardAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardAddActivity_ViewBinding(CardAddActivity target, View source) {
    this.target = target;

    // Each required lookup fails straight away if the layout lacks the ID or the view has another
    // type, naming the field in the error.
    target.mCardNo = Utils.findRequiredViewAsType(source, R.id.activity_card_add_no, "field 'mCardNo'", ClearEditText.class);
    target.mLogo = Utils.findRequiredViewAsType(source, R.id.activity_card_add_logo, "field 'mLogo'", ImageView.class);
    target.mCardType = Utils.findRequiredViewAsType(source, R.id.activity_card_add_type, "field 'mCardType'", TextView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.activity_card_add_name, "field 'mName'", TextView.class);
    target.mIdNo = Utils.findRequiredViewAsType(source, R.id.activity_card_add_id, "field 'mIdNo'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.activity_card_add_phone, "field 'mPhone'", ClearEditText.class);
    target.mCode = Utils.findRequiredViewAsType(source, R.id.card_add_code, "field 'mCode'", ClearEditText.class);
    target.mCardAddLayout = Utils.findRequiredViewAsType(source, R.id.activity_card_add_layout, "field 'mCardAddLayout'", LinearLayout.class);
    // Bound as a plain View, because the activity only changes its visibility.
    target.mCardAddLine = Utils.findRequiredView(source, R.id.card_add_type_line, "field 'mCardAddLine'");
    target.mIdentify = Utils.findRequiredViewAsType(source, R.id.card_add_identify, "field 'mIdentify'", IdentifyCode.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardAddActivity target = this.target;
    // Calling unbind twice throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views, and target was cleared
    // above, so neither object keeps the other alive through this binding.
    target.mCardNo = null;
    target.mLogo = null;
    target.mCardType = null;
    target.mName = null;
    target.mIdNo = null;
    target.mPhone = null;
    target.mCode = null;
    target.mCardAddLayout = null;
    target.mCardAddLine = null;
    target.mIdentify = null;
  }
}
