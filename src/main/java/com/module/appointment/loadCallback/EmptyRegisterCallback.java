/*
 * Uses the same shared layout as the booking empty state, but shows the empty-registration
 * drawable and the tip "暂无挂号" (no registrations).
 */
package com.module.appointment.loadCallback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.appointment.R;
import com.lorvivan.ehui.ui.loadSir.callback.Callback;

public class EmptyRegisterCallback extends Callback {
    @Override protected int onCreateView(){return R.layout.fastdroid_common_load_call_back;}
    /**
     * Runs on the view built from onCreateView, so that layout must keep both ids, or findViewById
     * returns null and this throws.
     */
    @Override protected void onViewCreate(Context context, View view) {
        ((ImageView)view.findViewById(R.id.iv_load_bg)).setBackgroundResource(R.drawable.appointment_load_empty_register);
        ((TextView)view.findViewById(R.id.tv_load_tip)).setText("暂无挂号");
    }
}
