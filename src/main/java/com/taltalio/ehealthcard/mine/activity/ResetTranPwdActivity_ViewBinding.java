/*
 * Connects ResetTranPwdActivity's six view fields to the views with matching ids, under an
 * Unbinder contract. The constructor finds each view in the source view and assigns it. unbind
 * nulls every field and drops the target, so a second unbind call throws.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;

public class ResetTranPwdActivity_ViewBinding implements Unbinder {
    private ResetTranPwdActivity target;

    @UiThread
    public ResetTranPwdActivity_ViewBinding(ResetTranPwdActivity target) {
        // Uses the activity window's decor view as the search root when no source view is given.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ResetTranPwdActivity_ViewBinding(ResetTranPwdActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type; the quoted field name is
        // only used to describe a failure.
        target.mIdno = Utils.findRequiredViewAsType(source, R.id.reset_idno, "field 'mIdno'", EditText.class);
        target.mPwd = Utils.findRequiredViewAsType(source, R.id.reset_password, "field 'mPwd'", EditText.class);
        target.mCPwd = Utils.findRequiredViewAsType(source, R.id.reset_password_confirm, "field 'mCPwd'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.reset_password_code, "field 'mCode'", EditText.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.reset_password_phone, "field 'mPhone'", TextView.class);
        target.mIdentify = Utils.findRequiredViewAsType(source, R.id.reset_password_identify, "field 'mIdentify'", IdentifyCode.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ResetTranPwdActivity target = this.target;
        // A cleared target marks an earlier unbind, so a repeated call throws
        // IllegalStateException instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIdno = null;
        target.mPwd = null;
        target.mCPwd = null;
        target.mCode = null;
        target.mPhone = null;
        target.mIdentify = null;
    }
}
