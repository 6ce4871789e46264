/*
 * Supplies the empty-state view for the load-status layer. It inflates the shared
 * item_common_load_call_back layout, then fills that layout's image and tip text with the
 * empty-bill drawable and message.
 */
package com.taltalio.ehealthcard.loadCallback;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvivan.ehui.ui.loadSir.callback.Callback;
import com.taltalio.ehealthcard.R;

public class EmptyBillCallback extends Callback {

    @Override
    protected void onViewCreate(Context context, View rootView) {
        ImageView iv = rootView.findViewById(R.id.iv_load_bg);
        iv.setBackgroundResource(R.drawable.load_empty_bill);
        TextView tv = rootView.findViewById(R.id.tv_load_tip);
        tv.setText("暂无账单");
    }

    @Override
    protected int onCreateView() {
        return R.layout.item_common_load_call_back;
    }
}
