/*
 * Binds ChangeSbcardActivity's new-card input and old-card label to views found by id under a root
 * view, by default the window's decor view. unbind nulls them again. A lookup fails at once if a
 * view is missing or is of another type.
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

public class ChangeSbcardActivity_ViewBinding implements Unbinder {
    private ChangeSbcardActivity target;

    @UiThread
    public ChangeSbcardActivity_ViewBinding(ChangeSbcardActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeSbcardActivity_ViewBinding(ChangeSbcardActivity target, View source) {
        this.target = target;

        target.mAfcard = Utils.findRequiredViewAsType(source, R.id.change_sbcard_afcard, "field 'mAfcard'", EditText.class);
        target.mBfcard = Utils.findRequiredViewAsType(source, R.id.change_sbcard_bfcard, "field 'mBfcard'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeSbcardActivity target = this.target;
        // A second unbind throws because target is already cleared. target is released before the
        // fields are nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mAfcard = null;
        target.mBfcard = null;
    }
}
