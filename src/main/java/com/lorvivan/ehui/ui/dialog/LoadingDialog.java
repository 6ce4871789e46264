package com.lorvivan.ehui.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.lorvivan.ehui.base_ui.R;

/**
 * The loading dialog a screen shows while it waits for the server (BaseActivity.initDialog()).
 * Recreated by the system (rotation, process restore) it closes itself: the new screen no longer
 * knows it, and shows its own while it waits.
 */
public class LoadingDialog extends BaseDialog {

    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.dialog_loading_framework)
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setDimAmount(0f);
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            dismissSafely();
        }
    }
}
