/*
 * Butter Knife binding for PayCodeActivity: it looks up four required views into the activity's
 * public fields. It wires the scan layout and the refresh button to goSesClick and refreshCode
 * through debouncing listeners. The two clickable views are kept here so that unbind can detach
 * their listeners. unbind nulls the fields and may run only once.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class PayCodeActivity_ViewBinding implements Unbinder {
    private PayCodeActivity target;

    /**
     * Held only so that unbind can remove the click listeners set in the constructor.
     */
    private View goSesLayoutView;
    private View refreshView;

    @UiThread
    public PayCodeActivity_ViewBinding(PayCodeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PayCodeActivity_ViewBinding(final PayCodeActivity target, View source) {
        this.target = target;

        View view;
        target.mBarCode = Utils.findRequiredViewAsType(source, R.id.pay_code_barcode, "field 'mBarCode'", ImageView.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.pay_code_code, "field 'mCode'", TextView.class);
        target.mQrCode = Utils.findRequiredViewAsType(source, R.id.pay_code_qrcode, "field 'mQrCode'", ImageView.class);
        target.mPayCodeIncome = Utils.findRequiredViewAsType(source, R.id.pay_code_income, "field 'mPayCodeIncome'", TextView.class);
        // findRequiredView throws if the id is absent from the layout; the description names the
        // bound method in that error.
        view = Utils.findRequiredView(source, R.id.pay_code_ses_layout, "method 'goSesClick'");
        goSesLayoutView = view;
        // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap does not
        // open the scan screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.goSesClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.pay_code_refresh, "method 'refreshCode'");
        refreshView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.refreshCode();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayCodeActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is nulled before the fields, so a second unbind fails the check above.
        this.target = null;

        target.mBarCode = null;
        target.mCode = null;
        target.mQrCode = null;
        target.mPayCodeIncome = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // back into the activity.
        goSesLayoutView.setOnClickListener(null);
        goSesLayoutView = null;
        refreshView.setOnClickListener(null);
        refreshView = null;
    }
}
