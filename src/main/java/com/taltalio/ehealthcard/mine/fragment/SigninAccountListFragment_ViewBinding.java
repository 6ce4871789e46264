/*
 * Connects SigninAccountListFragment's three view fields to views found by id under the given
 * root, and clears them again on unbind. Construction fails if any id is missing or has the wrong
 * type. unbind may run only once: a second call throws IllegalStateException because target was
 * set to null.
 */
package com.taltalio.ehealthcard.mine.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class SigninAccountListFragment_ViewBinding implements Unbinder {
  private SigninAccountListFragment target;

  @UiThread
  public SigninAccountListFragment_ViewBinding(SigninAccountListFragment target, View source) {
    this.target = target;

    target.mAddAccount = Utils.findRequiredViewAsType(source, R.id.bt_add_account, "field 'mAddAccount'", Button.class);
    target.mLv = Utils.findRequiredViewAsType(source, R.id.lv_account_list, "field 'mLv'", ListView.class);
    target.mFinish = Utils.findRequiredViewAsType(source, R.id.bt_finish, "field 'mFinish'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SigninAccountListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAddAccount = null;
    target.mLv = null;
    target.mFinish = null;
  }
}
