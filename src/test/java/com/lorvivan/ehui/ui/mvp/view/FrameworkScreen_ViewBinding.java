/*
 * Binds FrameworkScreen's rightText field to the tv_title_right view when constructed and clears
 * it in unbind. Unbind works only once: it nulls target, so a second call throws
 * IllegalStateException.
 */
package com.lorvivan.ehui.ui.mvp.view;

import android.view.View;

import com.taltalio.ehealthcard.R;

import butterknife.Unbinder;

/** The generated-style view binding of FrameworkScreen, as the app checks them in. */
public class FrameworkScreen_ViewBinding implements Unbinder {
    private FrameworkScreen target;

    public FrameworkScreen_ViewBinding(FrameworkScreen target, View source) {
        this.target = target;
        target.rightText = source.findViewById(R.id.tv_title_right);
    }

    @Override
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.rightText = null;
        target = null;
    }
}
