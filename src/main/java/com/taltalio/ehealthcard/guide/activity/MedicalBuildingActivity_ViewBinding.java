/*
 * Connects MedicalBuildingActivity's two ListViews and search EditText to their layout views by
 * id, and clears them again in unbind. The single-argument constructor searches the activity
 * window's decor view. unbind may run only once for each instance.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taltalio.ehealthcard.R;

public class MedicalBuildingActivity_ViewBinding implements Unbinder {
    private MedicalBuildingActivity target;

    @UiThread
    public MedicalBuildingActivity_ViewBinding(MedicalBuildingActivity target) {
        // Searches the whole window, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MedicalBuildingActivity_ViewBinding(MedicalBuildingActivity target, View source) {
        this.target = target;

        // The quoted field name is used in the error that Butter Knife raises when the id is
        // missing or the view has a different type.
        target.mBuildList = Utils.findRequiredViewAsType(source, R.id.medical_building_build, "field 'mBuildList'", ListView.class);
        target.mFloorList = Utils.findRequiredViewAsType(source, R.id.medical_building_floor, "field 'mFloorList'", ListView.class);
        target.mSearch = Utils.findRequiredViewAsType(source, R.id.medical_building_search, "field 'mSearch'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MedicalBuildingActivity target = this.target;
        // A second unbind call fails here, because target has already been nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBuildList = null;
        target.mFloorList = null;
        target.mSearch = null;
    }
}
