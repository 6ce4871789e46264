/*
 * Uses the common load-state layout and, unlike the base class, writes setMessage() text into that
 * layout's tv_load_tip view.
 */
package com.lorvivan.ehui.ui.loadSir.callback;

import android.view.View;
import android.widget.TextView;

import com.lorvivan.ehui.base_ui.R;

/**
 * The "no data" state: a picture and a line of text that callers may replace.
 */
public class EmptyDataCallback extends Callback {

    @Override
    protected int onCreateView() {
        return R.layout.fastdroid_common_load_call_back;
    }

    /**
     * The view must be one this callback created; LoadService passes its cached view.
     */
    @Override
    public void setMessage(View view, String message) {
        ((TextView) view.findViewById(R.id.tv_load_tip)).setText(message);
    }
}
