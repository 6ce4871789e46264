/*
 * Binds the nine view fields of AppoUnBookActivity to their views by id, and sets each field back
 * to null on unbind.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class AppoUnBookActivity_ViewBinding implements Unbinder {
    private AppoUnBookActivity target;

    @UiThread
    public AppoUnBookActivity_ViewBinding(AppoUnBookActivity target) {
        // Uses the window's decor view as the root, so each id is looked up in the whole activity
        // layout, and the content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoUnBookActivity_ViewBinding(AppoUnBookActivity target, View source) {
        this.target = target;

        // Each lookup fails with a message naming the field when its id is missing or the view has
        // another type, so a layout that drops one of these ids breaks binding as soon as the
        // screen starts.
        target.mDoctorIcon = Utils.findRequiredViewAsType(source, R.id.appo_unbook_doctor_icon, "field 'mDoctorIcon'", ImageView.class);
        target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.appo_unbook_doctor_name, "field 'mDoctorName'", TextView.class);
        target.mDoctorGrade = Utils.findRequiredViewAsType(source, R.id.appo_unbook_doctor_grade, "field 'mDoctorGrade'", TextView.class);
        target.mHospital = Utils.findRequiredViewAsType(source, R.id.appo_unbook_hospital, "field 'mHospital'", TextView.class);
        target.mDepart = Utils.findRequiredViewAsType(source, R.id.appo_unbook_depart, "field 'mDepart'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.appo_unbook_time, "field 'mTime'", TextView.class);
        target.mSequence = Utils.findRequiredViewAsType(source, R.id.appo_unbook_sequence, "field 'mSequence'", TextView.class);
        target.mPerson = Utils.findRequiredViewAsType(source, R.id.appo_unbook_person, "field 'mPerson'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.appo_unbook_phone, "field 'mPhone'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoUnBookActivity target = this.target;
        // Calling unbind twice throws, because target is set to null before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing the fields drops the activity's references to these views, so the views cannot
        // be reached through the fields after unbind.
        target.mDoctorIcon = null;
        target.mDoctorName = null;
        target.mDoctorGrade = null;
        target.mHospital = null;
        target.mDepart = null;
        target.mTime = null;
        target.mSequence = null;
        target.mPerson = null;
        target.mPhone = null;
    }
}
