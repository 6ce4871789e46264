/*
 * Binds FamilyListActivity's list view, add button and count text into its fields, searching the
 * window's decor view unless a root is given. findRequiredViewAsType fails on a missing id or a
 * wrong view type. unbind nulls target first and then the three fields, so a second call throws
 * IllegalStateException.
 */
package com.taltalio.ehealthcard.family.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class FamilyListActivity_ViewBinding implements Unbinder {
  private FamilyListActivity target;

  @UiThread
  public FamilyListActivity_ViewBinding(FamilyListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyListActivity_ViewBinding(FamilyListActivity target, View source) {
    this.target = target;

    target.mFamilyListInfos = Utils.findRequiredViewAsType(source, R.id.lv_family_infos, "field 'mFamilyListInfos'", ListView.class);
    target.mAddMembers = Utils.findRequiredViewAsType(source, R.id.bt_add_members, "field 'mAddMembers'", Button.class);
    target.mAssociatedNum = Utils.findRequiredViewAsType(source, R.id.tv_associated_num, "field 'mAssociatedNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyListActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFamilyListInfos = null;
    target.mAddMembers = null;
    target.mAssociatedNum = null;
  }
}
