/*
 * Connects FindCardActivity's view fields to views in a given root. The constructor looks up each
 * required view by id, and Butter Knife's Utils throws an IllegalStateException, naming the field,
 * when a view is missing or has the wrong type. unbind sets every field back to null and can
 * succeed only once.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;

public class FindCardActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which lets a second unbind call detect that the bindings are already
     * cleared.
     */
    private FindCardActivity target;

    @UiThread
    public FindCardActivity_ViewBinding(FindCardActivity target) {
        // Uses the window's decor view as the root, so it must run after the activity's content
        // view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindCardActivity_ViewBinding(FindCardActivity target, View source) {
        this.target = target;

        target.mName = Utils.findRequiredViewAsType(source, R.id.find_card_name, "field 'mName'", EditText.class);
        target.mIdno = Utils.findRequiredViewAsType(source, R.id.find_card_idno, "field 'mIdno'", EditText.class);
        target.mCard = Utils.findRequiredViewAsType(source, R.id.find_card_card, "field 'mCard'", EditText.class);
        target.mBankNo = Utils.findRequiredViewAsType(source, R.id.find_card_bankno, "field 'mBankNo'", EditText.class);
        target.mBankIcon = Utils.findRequiredViewAsType(source, R.id.find_card_bankicon, "field 'mBankIcon'", ImageView.class);
        target.mBankName = Utils.findRequiredViewAsType(source, R.id.find_card_bankname, "field 'mBankName'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.find_card_phone, "field 'mPhone'", EditText.class);
        target.mCode = Utils.findRequiredViewAsType(source, R.id.find_card_code, "field 'mCode'", EditText.class);
        target.mIdentify = Utils.findRequiredViewAsType(source, R.id.find_card_identify, "field 'mIdentify'", IdentifyCode.class);
        target.mProtocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'mProtocol'", TextView.class);
        target.mCardAddLayout = Utils.findRequiredViewAsType(source, R.id.find_card_layout, "field 'mCardAddLayout'", LinearLayout.class);
        // mCardAddLine is typed as a plain View, so it is looked up without a type cast.
        target.mCardAddLine = Utils.findRequiredView(source, R.id.find_card_line, "field 'mCardAddLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        FindCardActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so any later unbind call fails
        // at the null check.
        this.target = null;

        target.mName = null;
        target.mIdno = null;
        target.mCard = null;
        target.mBankNo = null;
        target.mBankIcon = null;
        target.mBankName = null;
        target.mPhone = null;
        target.mCode = null;
        target.mIdentify = null;
        target.mProtocol = null;
        target.mCardAddLayout = null;
        target.mCardAddLine = null;
    }
}
