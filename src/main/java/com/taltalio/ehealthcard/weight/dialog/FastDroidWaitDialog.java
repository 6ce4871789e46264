/*
 * Fixed 120×120 dp wait dialog configured through the ehui BaseDialog builder. Neither back nor an
 * outside touch closes it, so the code that shows it must also dismiss it.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.R;

public class FastDroidWaitDialog extends BaseDialog {
    @Override
    protected Builder configBuilder(Builder builder) {
        // dp2px turns 120 dp into pixels for the current density, so the box keeps the same
        // physical size on every screen.
        return builder.setLayoutId(R.layout.fast_droid_dialog_wait)
                .setHeight(DensityUtils.dp2px(120f))
                .setCanceledOnTouchOutside(false)
                .setCancelable(false)
                .setWidth(DensityUtils.dp2px(120f));
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }
}
