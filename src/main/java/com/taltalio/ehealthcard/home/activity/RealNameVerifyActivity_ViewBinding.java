/*
 * Connects RealNameVerifyActivity's annotated fields to views in its layout and lets them be
 * released again. The constructor finds each required view by id, casting where the field is
 * typed, and assigns it to the field. unbind clears the same fields, and a second call fails
 * because the target has already been cleared.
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

public class RealNameVerifyActivity_ViewBinding implements Unbinder {
    private RealNameVerifyActivity target;

    @UiThread
    public RealNameVerifyActivity_ViewBinding(RealNameVerifyActivity target) {
        // Without an explicit source, the lookup runs against the activity window's decor view, so
        // setContentView must already have been called.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RealNameVerifyActivity_ViewBinding(RealNameVerifyActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when the id is missing or the view has a different type;
        // the quoted field name is there for that error message.
        target.mLevelImg = Utils.findRequiredViewAsType(source, R.id.iv_permission_level, "field 'mLevelImg'", ImageView.class);
        target.ivHalo = Utils.findRequiredViewAsType(source, R.id.iv_halo, "field 'ivHalo'", ImageView.class);
        target.realNameTip = Utils.findRequiredViewAsType(source, R.id.tv_real_name_verify_tip, "field 'realNameTip'", TextView.class);
        target.userIdNo = Utils.findRequiredViewAsType(source, R.id.tv_real_name_verify_id, "field 'userIdNo'", TextView.class);
        target.mVerifyAliPay = Utils.findRequiredView(source, R.id.rl_verify_type_alipay, "field 'mVerifyAliPay'");
        target.mVerifyBankCard = Utils.findRequiredView(source, R.id.ll_verify_type_bank_card, "field 'mVerifyBankCard'");
    }

    @Override
    @CallSuper
    public void unbind() {
        RealNameVerifyActivity target = this.target;
        if (target == null) {
            // A second unbind finds the target already null and throws.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target reference is cleared first, then each view field the constructor set is reset
        // to null.
        this.target = null;

        target.mLevelImg = null;
        target.ivHalo = null;
        target.realNameTip = null;
        target.userIdNo = null;
        target.mVerifyAliPay = null;
        target.mVerifyBankCard = null;
    }
}
