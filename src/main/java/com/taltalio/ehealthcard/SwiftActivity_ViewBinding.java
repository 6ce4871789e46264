/*
 * Binds SwiftActivity's view pager and three selection views to its fields by resource id, and
 * clears them on unbind. The one-argument constructor looks them up under the window's decor view,
 * while the two-argument one accepts any root view.
 */
package com.taltalio.ehealthcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SwiftActivity_ViewBinding implements Unbinder {
    private SwiftActivity target;

    @UiThread
    public SwiftActivity_ViewBinding(SwiftActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SwiftActivity_ViewBinding(SwiftActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id
        // is absent or the view has another type, so a layout mismatch fails at bind time.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_splash, "field 'mViewPager'", ViewPager.class);
        target.select0 = Utils.findRequiredView(source, R.id.swift_select_0, "field 'select0'");
        target.select1 = Utils.findRequiredView(source, R.id.swift_select_1, "field 'select1'");
        target.select2 = Utils.findRequiredView(source, R.id.swift_select_2, "field 'select2'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run once: target is nulled first, so a second call throws. Afterwards the
        // activity's bound fields are null.
        SwiftActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mViewPager = null;
        target.select0 = null;
        target.select1 = null;
        target.select2 = null;
    }
}
