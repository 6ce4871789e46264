/*
 * Fills seven view fields of SigninSiCardFragment by looking up ids in the source view, and sets
 * them to null on unbind so the fragment keeps no references to those views. The string passed
 * with each lookup names the field in the error raised when a required view is absent or of the
 * wrong class. unbind works once; after target is cleared, a repeat call throws
 * IllegalStateException.
 */
package com.taltalio.ehealthcard.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class SigninSiCardFragment_ViewBinding implements Unbinder {
  private SigninSiCardFragment target;

  @UiThread
  public SigninSiCardFragment_ViewBinding(SigninSiCardFragment target, View source) {
    this.target = target;

    target.mSiCardIcon = Utils.findRequiredViewAsType(source, R.id.iv_si_card_icon, "field 'mSiCardIcon'", ImageView.class);
    target.mInputSiCard = Utils.findRequiredViewAsType(source, R.id.et_input_si_card, "field 'mInputSiCard'", EditText.class);
    // mSiCardSplite is looked up as a plain View with no type check, so any view class at that id
    // is accepted.
    target.mSiCardSplite = Utils.findRequiredView(source, R.id.si_card_splite, "field 'mSiCardSplite'");
    target.mSiCardView = Utils.findRequiredViewAsType(source, R.id.ll_si_card_list, "field 'mSiCardView'", LinearLayout.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv_si_card_list, "field 'mLv'", ListView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'mFinish'", Button.class);
    target.siCardTip = Utils.findRequiredViewAsType(source, R.id.iv_input_si_card_tip, "field 'siCardTip'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninSiCardFragment target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once instead of setting
    // the fields to null a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSiCardIcon = null;
    target.mInputSiCard = null;
    target.mSiCardSplite = null;
    target.mSiCardView = null;
    target.mLv = null;
    target.mFinish = null;
    target.siCardTip = null;
  }
}
