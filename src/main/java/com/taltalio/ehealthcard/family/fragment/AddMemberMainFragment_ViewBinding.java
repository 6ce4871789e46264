/*
 * Butter Knife binder. The constructor looks up the grid and the Next button by id in the inflated
 * view and assigns them to the fragment's fields; findRequiredViewAsType throws if either view is
 * missing or of the wrong type. unbind nulls those fields and its own target reference, so calling
 * it a second time throws IllegalStateException.
 */
package com.taltalio.ehealthcard.family.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class AddMemberMainFragment_ViewBinding implements Unbinder {
  private AddMemberMainFragment target;

  @UiThread
  public AddMemberMainFragment_ViewBinding(AddMemberMainFragment target, View source) {
    this.target = target;

    target.mFamilyRelations = Utils.findRequiredViewAsType(source, R.id.gv_family_relations, "field 'mFamilyRelations'", GridView.class);
    target.mNext = Utils.findRequiredViewAsType(source, R.id.bt_next, "field 'mNext'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddMemberMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFamilyRelations = null;
    target.mNext = null;
  }
}
