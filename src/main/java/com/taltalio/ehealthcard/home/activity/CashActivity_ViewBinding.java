/*
 * Binds CashActivity's eight view fields to views by id and wires one click handler, then undoes
 * both in unbind. Seven fields are fetched with a type check; mChangeCard is fetched as a plain
 * View without one. The cash_tip view gets a DebouncingOnClickListener that calls showTipDialog,
 * and that view is remembered so unbind can remove the listener. A missing id throws during
 * construction, and a second unbind throws IllegalStateException.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

public class CashActivity_ViewBinding implements Unbinder {
    private CashActivity target;

    /**
     * Kept so that unbind can clear the click listener set on it.
     */
    private View viewCashTip;

    @UiThread
    public CashActivity_ViewBinding(CashActivity target) {
        // Searches the window's decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashActivity_ViewBinding(final CashActivity target, View source) {
        this.target = target;

        View view;
        target.mCashBalance = Utils.findRequiredViewAsType(source, R.id.cash_balance, "field 'mCashBalance'", ClearEditText.class);
        target.mCashName = Utils.findRequiredViewAsType(source, R.id.cash_name, "field 'mCashName'", TextView.class);
        target.mCashDefault = Utils.findRequiredViewAsType(source, R.id.cash_card_default, "field 'mCashDefault'", TextView.class);
        target.mCashId = Utils.findRequiredViewAsType(source, R.id.cash_id, "field 'mCashId'", TextView.class);
        target.mCashCardName = Utils.findRequiredViewAsType(source, R.id.cash_card_name, "field 'mCashCardName'", TextView.class);
        target.mCashPhone = Utils.findRequiredViewAsType(source, R.id.cash_phone, "field 'mCashPhone'", TextView.class);
        target.mCashCard = Utils.findRequiredViewAsType(source, R.id.cash_card, "field 'mCashCard'", TextView.class);
        target.mChangeCard = Utils.findRequiredView(source, R.id.cash_change_card, "field 'mChangeCard'");

        // The quoted text names showTipDialog in the error thrown if cash_tip is missing.
        view = Utils.findRequiredView(source, R.id.cash_tip, "method 'showTipDialog'");
        viewCashTip = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showTipDialog();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CashActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCashBalance = null;
        target.mCashName = null;
        target.mCashDefault = null;
        target.mCashId = null;
        target.mCashCardName = null;
        target.mCashPhone = null;
        target.mCashCard = null;
        target.mChangeCard = null;

        // The listener is removed before the field is nulled; otherwise the tip view would keep a
        // reference to the activity through it.
        viewCashTip.setOnClickListener(null);
        viewCashTip = null;
    }
}
