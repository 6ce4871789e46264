/*
 * Fills the view fields of AppoSourceActivity by id and clears them again. The constructor looks
 * up each view under the given root, by default the window's decor view, and casts it to the
 * field's type. unbind nulls every bound field and can run only once.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.layout.PageStateView;
import com.taltalio.ehealthcard.weight.viewpager.XViewPager;

public class AppoSourceActivity_ViewBinding implements Unbinder {
    private AppoSourceActivity target;

    @UiThread
    public AppoSourceActivity_ViewBinding(AppoSourceActivity target) {
        // Uses the whole window as the search root, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoSourceActivity_ViewBinding(AppoSourceActivity target, View source) {
        this.target = target;

        // ButterKnife throws an IllegalStateException naming the quoted field when the id is
        // missing or the view has another type.
        target.mCheckDoctor = Utils.findRequiredViewAsType(source, R.id.appo_source_check_doctor, "field 'mCheckDoctor'", LinearLayout.class);
        target.mSourceIcon = Utils.findRequiredViewAsType(source, R.id.appo_source_icon, "field 'mSourceIcon'", ImageView.class);
        target.mSourceName = Utils.findRequiredViewAsType(source, R.id.appo_source_name, "field 'mSourceName'", TextView.class);
        target.mSourceGrade = Utils.findRequiredViewAsType(source, R.id.appo_source_grade, "field 'mSourceGrade'", TextView.class);
        target.mSourceSkill = Utils.findRequiredViewAsType(source, R.id.appo_source_skill, "field 'mSourceSkill'", TextView.class);
        target.mScheduleList = Utils.findRequiredViewAsType(source, R.id.rv_heads, "field 'mScheduleList'", RecyclerView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.appo_source_pager, "field 'mViewPager'", XViewPager.class);
        target.mSourceMsg = Utils.findRequiredViewAsType(source, R.id.appo_source_msg, "field 'mSourceMsg'", TextView.class);
        target.mSourceSubmit = Utils.findRequiredViewAsType(source, R.id.appo_source_submit, "field 'mSourceSubmit'", TextView.class);
        target.mPagestate = Utils.findRequiredViewAsType(source, R.id.page_state, "field 'mPagestate'", PageStateView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoSourceActivity target = this.target;
        // A second call to unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the views are nulled, so the check above fails on any later
        // call.
        this.target = null;

        target.mCheckDoctor = null;
        target.mSourceIcon = null;
        target.mSourceName = null;
        target.mSourceGrade = null;
        target.mSourceSkill = null;
        target.mScheduleList = null;
        target.mViewPager = null;
        target.mSourceMsg = null;
        target.mSourceSubmit = null;
        target.mPagestate = null;
    }
}
