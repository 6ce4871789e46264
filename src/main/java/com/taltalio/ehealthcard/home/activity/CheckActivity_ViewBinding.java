/*
 * Finds each of the five views that CheckActivity marks with @BindView by id in the given root,
 * and stores it in the matching field. The one-argument constructor uses the activity window's
 * decor view as that root. unbind sets those fields and its own target reference to null, so a
 * second call throws IllegalStateException.
 */
package com.taltalio.ehealthcard.home.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.taltalio.ehealthcard.R;

public class CheckActivity_ViewBinding implements Unbinder {
    private CheckActivity target;

    @UiThread
    public CheckActivity_ViewBinding(CheckActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckActivity_ViewBinding(CheckActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with the quoted field description when a view with that id
        // is missing or is not of the expected type.
        target.rvBill = Utils.findRequiredViewAsType(source, R.id.rv_bill, "field 'rvBill'", RecyclerView.class);
        target.llytNoData = Utils.findRequiredViewAsType(source, R.id.llyt_no_data, "field 'llytNoData'", LinearLayout.class);
        target.mSmartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'mSmartRefreshLayout'", SmartRefreshLayout.class);
        target.mChangeHosp = Utils.findRequiredViewAsType(source, R.id.change_hospital, "field 'mChangeHosp'", TextView.class);
        target.mChangeType = Utils.findRequiredViewAsType(source, R.id.change_type, "field 'mChangeType'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvBill = null;
        target.llytNoData = null;
        target.mSmartRefreshLayout = null;
        target.mChangeHosp = null;
        target.mChangeType = null;
    }
}
