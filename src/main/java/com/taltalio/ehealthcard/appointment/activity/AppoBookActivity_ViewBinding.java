/*
 * Binds AppoBookActivity's annotated view fields with ButterKnife and clears them again. The
 * constructor looks up each view id under a root view, by default the window's decor view, and
 * assigns it to the matching field. unbind clears every field and the stored target.
 */
package com.taltalio.ehealthcard.appointment.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class AppoBookActivity_ViewBinding implements Unbinder {
    private AppoBookActivity target;

    @UiThread
    public AppoBookActivity_ViewBinding(AppoBookActivity target) {
        // With no root given, the activity window's decor view is used as the root, so the content
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppoBookActivity_ViewBinding(AppoBookActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type. A missing id fails with the
        // quoted field name in the error.
        target.mDoctorIcon = Utils.findRequiredViewAsType(source, R.id.appo_book_doctor_icon, "field 'mDoctorIcon'", ImageView.class);
        target.mDoctorName = Utils.findRequiredViewAsType(source, R.id.appo_book_doctor_name, "field 'mDoctorName'", TextView.class);
        target.mDoctorGrade = Utils.findRequiredViewAsType(source, R.id.appo_book_doctor_grade, "field 'mDoctorGrade'", TextView.class);
        target.mHospital = Utils.findRequiredViewAsType(source, R.id.appo_book_hospital, "field 'mHospital'", TextView.class);
        target.mDepart = Utils.findRequiredViewAsType(source, R.id.appo_book_depart, "field 'mDepart'", TextView.class);
        target.mTime = Utils.findRequiredViewAsType(source, R.id.appo_book_time, "field 'mTime'", TextView.class);
        target.mSequence = Utils.findRequiredViewAsType(source, R.id.appo_book_sequence, "field 'mSequence'", TextView.class);
        target.mPerson = Utils.findRequiredViewAsType(source, R.id.appo_book_person, "field 'mPerson'", TextView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.appo_book_phone, "field 'mPhone'", EditText.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.submit, "field 'mSubmit'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppoBookActivity target = this.target;
        // A second unbind throws, because the target is set to null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null stops the activity from holding views after unbind.
        target.mDoctorIcon = null;
        target.mDoctorName = null;
        target.mDoctorGrade = null;
        target.mHospital = null;
        target.mDepart = null;
        target.mTime = null;
        target.mSequence = null;
        target.mPerson = null;
        target.mPhone = null;
        target.mSubmit = null;
    }
}
