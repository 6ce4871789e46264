/*
 * Connects FamilyAddInputPhoneFragment to its inflated layout. The constructor looks up six
 * required views in source, assigns them to the fragment's fields, and attaches a debounced click
 * listener that calls startSes on the scan button. unbind reverses this, nulling those fields and
 * the listener, and may run only once.
 */
package com.taltalio.ehealthcard.family.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class FamilyAddInputPhoneFragment_ViewBinding implements Unbinder {
  private FamilyAddInputPhoneFragment target;

  private View viewAddMemberSes;

  @UiThread
  public FamilyAddInputPhoneFragment_ViewBinding(final FamilyAddInputPhoneFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in its message, if the ID is missing or the
    // view has the wrong type.
    target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mUserIcon'", ImageView.class);
    target.mRelateionName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'mRelateionName'", TextView.class);
    target.mNumInput = Utils.findRequiredViewAsType(source, R.id.et_id_num_input, "field 'mNumInput'", ClearEditText.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    target.mCreateAccount = Utils.findRequiredViewAsType(source, R.id.tv_create_account, "field 'mCreateAccount'", TextView.class);
    target.familyAddType = Utils.findRequiredViewAsType(source, R.id.rg_family_add_type_layout, "field 'familyAddType'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.add_member_ses, "method 'startSes'");
    viewAddMemberSes = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so startSes is not started twice by one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.startSes();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyAddInputPhoneFragment target = this.target;
    // A second unbind fails because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserIcon = null;
    target.mRelateionName = null;
    target.mNumInput = null;
    target.mSubmit = null;
    target.mCreateAccount = null;
    target.familyAddType = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    viewAddMemberSes.setOnClickListener(null);
    viewAddMemberSes = null;
  }
}
