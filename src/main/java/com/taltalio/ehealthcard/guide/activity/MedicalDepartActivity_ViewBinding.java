/*
 * Wires MedicalDepartActivity's list and search field to their views when constructed, and drops
 * them again in unbind, which may run at most once.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.scrollview.RecyclerViewWithRefresh;

/**
 * The binding that ButterKnife's processor makes for MedicalDepartActivity's two @BindView fields.
 */
public class MedicalDepartActivity_ViewBinding implements Unbinder {
  private MedicalDepartActivity target;

  @UiThread
  public MedicalDepartActivity_ViewBinding(MedicalDepartActivity target) {
    // Activity form: searches from the window's decor view, so the layout must already be set or
    // the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalDepartActivity_ViewBinding(MedicalDepartActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type, naming the field in the message.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.medical_depart_list, "field 'mListView'", RecyclerViewWithRefresh.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalDepartActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
    target.etSearch = null;
  }
}
