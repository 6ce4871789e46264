/*
 * Binds ChangePhoneActivity's phone field, code field and code button to views found by id under a
 * root view, by default the window's decor view. unbind clears them again. A lookup fails at once
 * if a view is missing or is of another type.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
    private ChangePhoneActivity target;

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
        this.target = target;

        target.mPhone = Utils.findRequiredViewAsType(source, R.id.change_phone_phone, "field 'mPhone'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.change_phone_code, "field 'mCode'", EditText.class);
        target.mIdentify = Utils.findRequiredViewAsType(source, R.id.change_phone_identify, "field 'mIdentify'", IdentifyCode.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangePhoneActivity target = this.target;
        // unbind may run only once: a second call finds target null and throws. target is released
        // before the fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhone = null;
        target.mCode = null;
        target.mIdentify = null;
    }
}
