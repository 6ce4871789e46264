/*
 * Binds the four views named by MedicalNoticeActivity's @BindView fields, looking each up by id
 * under a source view and casting it to the field's type, and clears them again on unbind.
 * findRequiredViewAsType fails at bind time if a view is missing or of another type, so the layout
 * must contain all four ids.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class MedicalNoticeActivity_ViewBinding implements Unbinder {
  private MedicalNoticeActivity target;

  @UiThread
  public MedicalNoticeActivity_ViewBinding(MedicalNoticeActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalNoticeActivity_ViewBinding(MedicalNoticeActivity target, View source) {
    this.target = target;

    target.mModeGrid = Utils.findRequiredViewAsType(source, R.id.medical_notice_mode_grid, "field 'mModeGrid'", ImageView.class);
    target.mModeList = Utils.findRequiredViewAsType(source, R.id.medical_notice_mode_list, "field 'mModeList'", ImageView.class);
    target.mNoticeList = Utils.findRequiredViewAsType(source, R.id.medical_notice_list, "field 'mNoticeList'", ListView.class);
    target.mNoticeGrid = Utils.findRequiredViewAsType(source, R.id.medical_notice_grid, "field 'mNoticeGrid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalNoticeActivity target = this.target;
    // unbind may run only once; a second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mModeGrid = null;
    target.mModeList = null;
    target.mNoticeList = null;
    target.mNoticeGrid = null;
  }
}
