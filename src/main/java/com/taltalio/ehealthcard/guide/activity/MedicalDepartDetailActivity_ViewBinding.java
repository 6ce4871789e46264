/*
 * Connects MedicalDepartDetailActivity's hospital icon, department title, hospital name, hospital
 * level and introduction views to their layout views by id, and nulls them again in unbind. The
 * single-argument constructor searches the activity window's decor view, so it needs the content
 * view to be set already. An instance unbinds only once, because its stored target is cleared on
 * the first call.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class MedicalDepartDetailActivity_ViewBinding implements Unbinder {
    private MedicalDepartDetailActivity target;

    @UiThread
    public MedicalDepartDetailActivity_ViewBinding(MedicalDepartDetailActivity target) {
        // Delegates to the two-argument constructor with the window's root view as the place to
        // search.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalDepartDetailActivity_ViewBinding(MedicalDepartDetailActivity target, View source) {
        this.target = target;

        // Each lookup requires the view to exist with the given type, and the quoted field name
        // identifies it in the resulting error.
        target.ivHospitalIcon = Utils.findRequiredViewAsType(source, R.id.iv_hospital_icon, "field 'ivHospitalIcon'", ImageView.class);
        target.mDepartTitle = Utils.findRequiredViewAsType(source, R.id.medical_depart_title, "field 'mDepartTitle'", TextView.class);
        target.tvHospitalName = Utils.findRequiredViewAsType(source, R.id.tv_hospital_name, "field 'tvHospitalName'", TextView.class);
        target.tvHospitalLevel = Utils.findRequiredViewAsType(source, R.id.tv_hospital_level, "field 'tvHospitalLevel'", TextView.class);
        target.mDepartIntro = Utils.findRequiredViewAsType(source, R.id.medical_depart_intro, "field 'mDepartIntro'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalDepartDetailActivity target = this.target;
        // A repeated unbind throws here, because the first call has already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the activity's references to its views once binding ends.
        target.ivHospitalIcon = null;
        target.mDepartTitle = null;
        target.tvHospitalName = null;
        target.tvHospitalLevel = null;
        target.mDepartIntro = null;
    }
}
