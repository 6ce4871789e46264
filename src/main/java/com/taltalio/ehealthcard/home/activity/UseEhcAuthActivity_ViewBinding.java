/*
 * Butter Knife view binding for UseEhcAuthActivity. The constructor looks up each of the seven
 * views by id in the given root view and writes it into the activity's package-visible field. The
 * single-argument form uses the window's decor view as the root. unbind clears those fields and
 * the target reference, so it can run only once per binding.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class UseEhcAuthActivity_ViewBinding implements Unbinder {
    private UseEhcAuthActivity target;

    @UiThread
    public UseEhcAuthActivity_ViewBinding(UseEhcAuthActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UseEhcAuthActivity_ViewBinding(UseEhcAuthActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is absent or of the wrong type, and the quoted
        // field name is used in that failure message.
        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvAuthType = Utils.findRequiredViewAsType(source, R.id.tv_auth_type, "field 'tvAuthType'", TextView.class);
        target.tvAuthTime = Utils.findRequiredViewAsType(source, R.id.tv_auth_time, "field 'tvAuthTime'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.btnCancelAuth = Utils.findRequiredViewAsType(source, R.id.btn_cancel_auth, "field 'btnCancelAuth'", Button.class);
        target.btnConfirmAuth = Utils.findRequiredViewAsType(source, R.id.btn_confirm_auth, "field 'btnConfirmAuth'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UseEhcAuthActivity target = this.target;
        // A second unbind finds target already null and throws instead of silently succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAppName = null;
        target.tvUserName = null;
        target.tvAuthType = null;
        target.tvAuthTime = null;
        target.tvCardNo = null;
        target.btnCancelAuth = null;
        target.btnConfirmAuth = null;
    }
}
