/*
 * Binds SwiftFragment's title, subtitle, image, submit button and line view by resource id from
 * the given root view, and clears them on unbind. Unlike the activity bindings, this class has
 * only the constructor that takes an explicit root.
 */
package com.taltalio.ehealthcard;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwiftFragment_ViewBinding implements Unbinder {
    private SwiftFragment target;

    @UiThread
    public SwiftFragment_ViewBinding(SwiftFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing or
        // has another type. mLine is bound as a plain View because only its background is changed.
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.swift_title, "field 'mTitle'", TextView.class);
        target.mSubTitle = Utils.findRequiredViewAsType(source, R.id.swift_subtitle, "field 'mSubTitle'", TextView.class);
        target.mImage = Utils.findRequiredViewAsType(source, R.id.swift_image, "field 'mImage'", ImageView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.swift_submit, "field 'mSubmit'", Button.class);
        target.mLine = Utils.findRequiredView(source, R.id.swift_line, "field 'mLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws because the first one nulled target; after unbinding, all five
        // view fields are null.
        SwiftFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTitle = null;
        target.mSubTitle = null;
        target.mImage = null;
        target.mSubmit = null;
        target.mLine = null;
    }
}
