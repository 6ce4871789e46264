/*
 * Empty-state page that reuses the shared load-callback layout and shows the empty-booking
 * drawable with the tip "暂无预约" (no appointments).
 */
package com.module.appointment.loadCallback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.module.appointment.R;
import com.lorvivan.ehui.ui.loadSir.callback.Callback;

public class EmptyBookCallback extends Callback {
    @Override protected int onCreateView(){return R.layout.fastdroid_common_load_call_back;}
    /**
     * Both ids must exist in the inflated layout, or findViewById returns null and the call on it
     * throws.
     */
    @Override protected void onViewCreate(Context context, View view) {
        ((ImageView)view.findViewById(R.id.iv_load_bg)).setBackgroundResource(R.drawable.appointment_load_empty_book);
        ((TextView)view.findViewById(R.id.tv_load_tip)).setText("暂无预约");
    }
}
