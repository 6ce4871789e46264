/*
 * Connects MedicalLocationActivity's bus-route text, floor entry, plan entry and map web view
 * fields to the views with the matching ids, and clears them on unbind. The lookup runs under the
 * window's decor view unless a source view is given. findRequiredViewAsType throws when an id is
 * missing or its view has another type, so the layout must hold all four views.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvivan.ehui.ui.safeWebview.CustomX5WebView;
import com.taltalio.ehealthcard.R;

public class MedicalLocationActivity_ViewBinding implements Unbinder {
  private MedicalLocationActivity target;

  @UiThread
  public MedicalLocationActivity_ViewBinding(MedicalLocationActivity target) {
    // Uses the activity's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MedicalLocationActivity_ViewBinding(MedicalLocationActivity target, View source) {
    this.target = target;

    target.mLocationLoad = Utils.findRequiredViewAsType(source, R.id.medical_location_load, "field 'mLocationLoad'", TextView.class);
    target.mLocationFloor = Utils.findRequiredViewAsType(source, R.id.medical_location_floor, "field 'mLocationFloor'", LinearLayout.class);
    target.mLocationPlant = Utils.findRequiredViewAsType(source, R.id.medical_location_plant, "field 'mLocationPlant'", LinearLayout.class);
    // The web view field must match the CustomX5WebView type, or binding fails.
    target.customX5WebView =
        Utils.findRequiredViewAsType(source, R.id.custom_web_view_map, "field 'customX5WebView'", CustomX5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MedicalLocationActivity target = this.target;
    // unbind is single-use; target turns null after the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All four references are nulled so the activity no longer holds its views after unbinding.
    target.mLocationLoad = null;
    target.mLocationFloor = null;
    target.mLocationPlant = null;
    target.customX5WebView = null;
  }
}
