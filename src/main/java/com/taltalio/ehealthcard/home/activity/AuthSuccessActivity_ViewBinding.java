/*
 * Binds AuthSuccessActivity's six view fields to views by id and clears them again in unbind. The
 * constructor throws if any id is missing under source or if a view has the wrong class. No click
 * handlers are set here; the button's listener is attached in the activity itself. unbind may run
 * once, and a second call throws IllegalStateException because target has already been nulled.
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

public class AuthSuccessActivity_ViewBinding implements Unbinder {
    private AuthSuccessActivity target;

    @UiThread
    public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AuthSuccessActivity_ViewBinding(AuthSuccessActivity target, View source) {
        this.target = target;

        target.tvAppName = Utils.findRequiredViewAsType(source, R.id.tv_app_name, "field 'tvAppName'", TextView.class);
        target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
        target.tvAuthType = Utils.findRequiredViewAsType(source, R.id.tv_auth_type, "field 'tvAuthType'", TextView.class);
        target.tvAuthTime = Utils.findRequiredViewAsType(source, R.id.tv_auth_time, "field 'tvAuthTime'", TextView.class);
        target.tvCardNo = Utils.findRequiredViewAsType(source, R.id.tv_card_no, "field 'tvCardNo'", TextView.class);
        target.btnViewEhc = Utils.findRequiredViewAsType(source, R.id.btn_view_ehc, "field 'btnViewEhc'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AuthSuccessActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvAppName = null;
        target.tvUserName = null;
        target.tvAuthType = null;
        target.tvAuthTime = null;
        target.tvCardNo = null;
        target.btnViewEhc = null;
    }
}
