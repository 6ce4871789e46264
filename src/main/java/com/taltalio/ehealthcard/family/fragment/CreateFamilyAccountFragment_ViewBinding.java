/*
 * Binds the fragment's five view fields and releases them. The constructor looks each one up by id
 * in the source view, and unbind sets them to null so the fragment stops holding the views.
 */
package com.taltalio.ehealthcard.family.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class CreateFamilyAccountFragment_ViewBinding implements Unbinder {
	private CreateFamilyAccountFragment target;

	@UiThread
	public CreateFamilyAccountFragment_ViewBinding(CreateFamilyAccountFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or the view has the wrong type; the string names
		// the field in that error.
		target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mUserIcon'", ImageView.class);
		target.mRelateionName = Utils.findRequiredViewAsType(source, R.id.tv_relation_name, "field 'mRelateionName'", TextView.class);
		target.mNameInput = Utils.findRequiredViewAsType(source, R.id.et_name_input, "field 'mNameInput'", ClearEditText.class);
		target.mIDInput = Utils.findRequiredViewAsType(source, R.id.et_id_input, "field 'mIDInput'", ClearEditText.class);
		target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		CreateFamilyAccountFragment target = this.target;
		// Calling unbind a second time throws, because the first call cleared target.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mUserIcon = null;
		target.mRelateionName = null;
		target.mNameInput = null;
		target.mIDInput = null;
		target.mSubmit = null;
	}
}
