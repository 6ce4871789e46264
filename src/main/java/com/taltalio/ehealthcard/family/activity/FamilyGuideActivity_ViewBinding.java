/*
 * Binds the six views of FamilyGuideActivity's layout into its fields and clears them again. The
 * one-argument constructor searches the window's decor view. The two-argument one searches the
 * given root, where findRequiredViewAsType fails if an id is missing or the view has another type.
 * unbind works once: it nulls target first, so a second call throws IllegalStateException.
 */
package com.taltalio.ehealthcard.family.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.barrage.BarrageView;

public class FamilyGuideActivity_ViewBinding implements Unbinder {
  private FamilyGuideActivity target;

  @UiThread
  public FamilyGuideActivity_ViewBinding(FamilyGuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyGuideActivity_ViewBinding(FamilyGuideActivity target, View source) {
    this.target = target;

    target.mStartUse = Utils.findRequiredViewAsType(source, R.id.bt_start_use, "field 'mStartUse'", Button.class);
    target.mBarrageView = Utils.findRequiredViewAsType(source, R.id.barrage, "field 'mBarrageView'", BarrageView.class);
    target.mGrandma = Utils.findRequiredViewAsType(source, R.id.iv_family_grandma, "field 'mGrandma'", ImageView.class);
    target.mFather = Utils.findRequiredViewAsType(source, R.id.iv_family_father, "field 'mFather'", ImageView.class);
    target.mMother = Utils.findRequiredViewAsType(source, R.id.iv_family_mother, "field 'mMother'", ImageView.class);
    target.mBaby = Utils.findRequiredViewAsType(source, R.id.iv_family_baby, "field 'mBaby'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyGuideActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call hits the check above.
    this.target = null;

    target.mStartUse = null;
    target.mBarrageView = null;
    target.mGrandma = null;
    target.mFather = null;
    target.mMother = null;
    target.mBaby = null;
  }
}
