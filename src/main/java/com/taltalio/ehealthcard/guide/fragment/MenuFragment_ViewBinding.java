/*
 * Connects MenuFragment's menu grid field to the view with id index_menu when constructed, and
 * clears that field again on unbind.
 */
package com.taltalio.ehealthcard.guide.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class MenuFragment_ViewBinding implements Unbinder {
    private MenuFragment target;

    @UiThread
    public MenuFragment_ViewBinding(MenuFragment target, View source) {
        this.target = target;

        // ButterKnife throws here if the layout has no index_menu view or the view is not a
        // RecyclerView.
        target.mMenuRecycle = Utils.findRequiredViewAsType(source, R.id.index_menu, "field 'mMenuRecycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MenuFragment target = this.target;
        // Unbinding is allowed once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMenuRecycle = null;
    }
}
