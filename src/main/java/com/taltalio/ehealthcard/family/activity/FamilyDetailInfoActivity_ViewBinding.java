/*
 * Binds the activity's annotated view fields to the views with matching ids, and clears them
 * again. The one-argument constructor searches the window's decor view. Each lookup fails with an
 * error naming the field when the id is missing or the view has another type. unbind nulls every
 * bound field and may run only once.
 */
package com.taltalio.ehealthcard.family.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

public class FamilyDetailInfoActivity_ViewBinding implements Unbinder {
  private FamilyDetailInfoActivity target;

  @UiThread
  public FamilyDetailInfoActivity_ViewBinding(FamilyDetailInfoActivity target) {
    // Uses the whole window's view tree as the place to look up each id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyDetailInfoActivity_ViewBinding(FamilyDetailInfoActivity target, View source) {
    this.target = target;

    // The description string is what the error message names if this id cannot be found or cast.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.item_name_tv, "field 'mUserName'", TextView.class);
    target.mIDNo = Utils.findRequiredViewAsType(source, R.id.item_idno_tv, "field 'mIDNo'", TextView.class);
    target.mEdit = Utils.findRequiredViewAsType(source, R.id.bt_edit, "field 'mEdit'", ImageView.class);
    target.mSwitchAccount = Utils.findRequiredViewAsType(source, R.id.cb_switch_account, "field 'mSwitchAccount'", CheckBox.class);
    target.mRecharge = Utils.findRequiredViewAsType(source, R.id.bt_recharge, "field 'mRecharge'", Button.class);
    target.mTranfer = Utils.findRequiredViewAsType(source, R.id.bt_tranfer, "field 'mTranfer'", Button.class);
    target.mRecyclerViewWithRefresh = Utils.findRequiredViewAsType(source, R.id.rc_tran_record, "field 'mRecyclerViewWithRefresh'", RecyclerViewWithRefresh.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyDetailInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a second unbind call hits the IllegalStateException check
    // above.
    this.target = null;

    target.mUserName = null;
    target.mIDNo = null;
    target.mEdit = null;
    target.mSwitchAccount = null;
    target.mRecharge = null;
    target.mTranfer = null;
    target.mRecyclerViewWithRefresh = null;
  }
}
