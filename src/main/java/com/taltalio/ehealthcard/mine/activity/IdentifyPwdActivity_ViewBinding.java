/*
 * Connects IdentifyPwdActivity's two @BindView fields to the views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view. unbind may be called only
 * once, because a second call throws.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class IdentifyPwdActivity_ViewBinding implements Unbinder {
    private IdentifyPwdActivity target;

    @UiThread
    public IdentifyPwdActivity_ViewBinding(IdentifyPwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentifyPwdActivity_ViewBinding(IdentifyPwdActivity target, View source) {
        this.target = target;

        // Throws if the id is missing from the layout or the view has another type; the quoted
        // text names the field in that error.
        target.mConfirmPsw = Utils.findRequiredViewAsType(source, R.id.bt_confirm_psw, "field 'mConfirmPsw'", Button.class);
        target.mPsw = Utils.findRequiredViewAsType(source, R.id.et_psw, "field 'mPsw'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentifyPwdActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields so that any later unbind hits the check above.
        this.target = null;

        target.mConfirmPsw = null;
        target.mPsw = null;
    }
}
