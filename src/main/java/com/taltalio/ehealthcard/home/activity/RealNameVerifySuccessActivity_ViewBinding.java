/*
 * Connects RealNameVerifySuccessActivity's icon, name and BreatheView fields to their layout views
 * by id, and releases them again in unbind. Each lookup requires the view to exist with the
 * matching type.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.BreatheView;

public class RealNameVerifySuccessActivity_ViewBinding implements Unbinder {
    private RealNameVerifySuccessActivity target;

    @UiThread
    public RealNameVerifySuccessActivity_ViewBinding(RealNameVerifySuccessActivity target) {
        // Uses the window's decor view as the search root, so the content layout must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameVerifySuccessActivity_ViewBinding(RealNameVerifySuccessActivity target, View source) {
        this.target = target;

        // The quoted field names appear only in the error raised when a required view is missing
        // or has the wrong type.
        target.mUserIcon = Utils.findRequiredViewAsType(source, R.id.iv_real_name_success_icon, "field 'mUserIcon'", ImageView.class);
        target.mUserName = Utils.findRequiredViewAsType(source, R.id.tv_real_name_success_name, "field 'mUserName'", TextView.class);
        target.breatheView = Utils.findRequiredViewAsType(source, R.id.breathe_view, "field 'breatheView'", BreatheView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameVerifySuccessActivity target = this.target;
        if (target == null) {
            // Unbinding twice throws, because the first call already nulled the target; the view
            // fields are then cleared.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mUserIcon = null;
        target.mUserName = null;
        target.breatheView = null;
    }
}
