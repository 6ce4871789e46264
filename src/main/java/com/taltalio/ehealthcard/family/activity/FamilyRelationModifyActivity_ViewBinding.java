/*
 * Binds the relation-change screen's four annotated views by id from a root view and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root.
 */
package com.taltalio.ehealthcard.family.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class FamilyRelationModifyActivity_ViewBinding implements Unbinder {
  private FamilyRelationModifyActivity target;

  @UiThread
  public FamilyRelationModifyActivity_ViewBinding(FamilyRelationModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FamilyRelationModifyActivity_ViewBinding(FamilyRelationModifyActivity target,
      View source) {
    this.target = target;

    // Each lookup fails at once, naming the field, if the id is missing or the view has another
    // type.
    target.mOldRelation = Utils.findRequiredViewAsType(source, R.id.tv_old_relation, "field 'mOldRelation'", TextView.class);
    target.mNewRelation = Utils.findRequiredViewAsType(source, R.id.tv_new_relation, "field 'mNewRelation'", TextView.class);
    target.mCommit = Utils.findRequiredViewAsType(source, R.id.bt_commit, "field 'mCommit'", Button.class);
    target.mFamilyRelations = Utils.findRequiredViewAsType(source, R.id.gv_family_relations, "field 'mFamilyRelations'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyRelationModifyActivity target = this.target;
    // Unbind works only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOldRelation = null;
    target.mNewRelation = null;
    target.mCommit = null;
    target.mFamilyRelations = null;
  }
}
