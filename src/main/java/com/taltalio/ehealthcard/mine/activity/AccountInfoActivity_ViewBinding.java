/*
 * Connects an AccountInfoActivity's views to its fields and later detaches them. The one-argument
 * constructor searches the activity window's decor view, and the two-argument constructor searches
 * any root it is given, writing each found view into the matching field on the target. unbind
 * first clears the stored target and then nulls every field the constructor set. A second call to
 * unbind then finds no target and throws.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class AccountInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private AccountInfoActivity target;

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target) {
    // Uses the window's decor view as the search root, so each ID below may sit anywhere in the
    // activity's whole view hierarchy.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountInfoActivity_ViewBinding(AccountInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent or the view is not of the given class. The quoted
    // field string only labels that error message, so a layout that drops one of these IDs fails
    // here, at bind time.
    target.mLogout = Utils.findRequiredViewAsType(source, R.id.login_out, "field 'mLogout'", Button.class);
    target.mClearAccount = Utils.findRequiredViewAsType(source, R.id.clear_account, "field 'mClearAccount'", Button.class);
    target.mAccountPhoto = Utils.findRequiredViewAsType(source, R.id.account_info_photo, "field 'mAccountPhoto'", ImageView.class);
    target.mAccountName = Utils.findRequiredViewAsType(source, R.id.account_info_name, "field 'mAccountName'", TextView.class);
    target.mAccountSex = Utils.findRequiredViewAsType(source, R.id.account_info_sex, "field 'mAccountSex'", TextView.class);
    target.mAccountBirthday = Utils.findRequiredViewAsType(source, R.id.account_info_birthday, "field 'mAccountBirthday'", TextView.class);
    target.mAccountPhone = Utils.findRequiredViewAsType(source, R.id.account_info_phone, "field 'mAccountPhone'", TextView.class);
    target.mAccountPhoneLayout = Utils.findRequiredViewAsType(source, R.id.account_info_phone_layout, "field 'mAccountPhoneLayout'", LinearLayout.class);
    target.mAccountSbCardLayout = Utils.findRequiredViewAsType(source, R.id.account_info_sbcard_layout, "field 'mAccountSbCardLayout'", LinearLayout.class);
    target.mIdNoLayout = Utils.findRequiredViewAsType(source, R.id.ll_id_no, "field 'mIdNoLayout'", LinearLayout.class);
    target.mAccountIdno = Utils.findRequiredViewAsType(source, R.id.account_info_idno, "field 'mAccountIdno'", TextView.class);
    target.mIdTypeName = Utils.findRequiredViewAsType(source, R.id.tv_id_type_name, "field 'mIdTypeName'", TextView.class);
    target.mAccountSbcard = Utils.findRequiredViewAsType(source, R.id.account_info_sbcard, "field 'mAccountSbcard'", TextView.class);
    target.mUserLevelImg = Utils.findRequiredViewAsType(source, R.id.user_level_img, "field 'mUserLevelImg'", ImageView.class);
    target.mUserLevel = Utils.findRequiredViewAsType(source, R.id.user_level, "field 'mUserLevel'", TextView.class);
    target.mIdentifyLayout = Utils.findRequiredViewAsType(source, R.id.account_info_identify, "field 'mIdentifyLayout'", LinearLayout.class);
    target.mSiCardLayout = Utils.findRequiredViewAsType(source, R.id.ll_account_info_si_card, "field 'mSiCardLayout'", LinearLayout.class);
    target.mSiCardNo = Utils.findRequiredViewAsType(source, R.id.tv_account_info_si_card, "field 'mSiCardNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later call sees null and throws at the check
    // above.
    this.target = null;

    // Nulls the same eighteen fields that the constructor bound. A field added to the constructor
    // must also be cleared here, or its view stays referenced after unbinding.
    target.mLogout = null;
    target.mClearAccount = null;
    target.mAccountPhoto = null;
    target.mAccountName = null;
    target.mAccountSex = null;
    target.mAccountBirthday = null;
    target.mAccountPhone = null;
    target.mAccountPhoneLayout = null;
    target.mAccountSbCardLayout = null;
    target.mIdNoLayout = null;
    target.mAccountIdno = null;
    target.mIdTypeName = null;
    target.mAccountSbcard = null;
    target.mUserLevelImg = null;
    target.mUserLevel = null;
    target.mIdentifyLayout = null;
    target.mSiCardLayout = null;
    target.mSiCardNo = null;
  }
}
