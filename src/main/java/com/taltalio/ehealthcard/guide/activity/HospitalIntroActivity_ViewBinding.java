/*
 * Looks up the six views of HospitalIntroActivity by id and stores them in its fields, and sets
 * those fields back to null on unbind.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class HospitalIntroActivity_ViewBinding implements Unbinder {
  private HospitalIntroActivity target;

  @UiThread
  public HospitalIntroActivity_ViewBinding(HospitalIntroActivity target) {
    // Without an explicit root, the search starts from the window's decor view, so any view in the
    // activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HospitalIntroActivity_ViewBinding(HospitalIntroActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type; the quoted field name appears
    // in that error message.
    target.mIntroImg = Utils.findRequiredViewAsType(source, R.id.hospital_intro_img, "field 'mIntroImg'", ImageView.class);
    target.mIntroName = Utils.findRequiredViewAsType(source, R.id.hospital_intro_name, "field 'mIntroName'", TextView.class);
    target.mIntroGrade = Utils.findRequiredViewAsType(source, R.id.hospital_intro_grade, "field 'mIntroGrade'", TextView.class);
    target.mIntroTel = Utils.findRequiredViewAsType(source, R.id.hospital_intro_tel, "field 'mIntroTel'", TextView.class);
    target.mIntroAddress = Utils.findRequiredViewAsType(source, R.id.hospital_intro_address, "field 'mIntroAddress'", TextView.class);
    target.mIntroIntro = Utils.findRequiredViewAsType(source, R.id.hospital_intro_intro, "field 'mIntroIntro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HospitalIntroActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before nulling the view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIntroImg = null;
    target.mIntroName = null;
    target.mIntroGrade = null;
    target.mIntroTel = null;
    target.mIntroAddress = null;
    target.mIntroIntro = null;
  }
}
