/*
 * Fixed 120×120 dp wait dialog configured through the ehui BaseDialog builder; unlike
 * FastDroidWaitDialog, back or an outside touch closes it.
 */
package com.taltalio.ehealthcard.weight.dialog;

import android.os.Bundle;
import android.view.View;

import com.lorvivan.ehui.ui.dialog.BaseDialog;
import com.lorvivan.ehui.utils.DensityUtils;
import com.taltalio.ehealthcard.R;

public class VerifyWaitDialog extends BaseDialog {
    @Override
    protected Builder configBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.dialog_verify_wait)
                .setHeight(DensityUtils.dp2px(120f))
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setWidth(DensityUtils.dp2px(120f));
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }
}
