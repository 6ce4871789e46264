package com.taltalio.ehealthcard.weight.dialog;

import android.os.Bundle;
import android.view.View;

import com.lorvivan.ehui.ui.dialog.BaseDialogFragment;
import com.lorvivan.ehui.utils.SizeUtils;
import com.taltalio.ehealthcard.R;

/**
 * Wait dialog of 120 by 120 dp that the user may cancel with back or a tap outside.
 */
public class VerifyWaitDialog extends BaseDialogFragment {
    @Override
    protected Builder initBuilder(Builder builder) {
        return builder.setLayoutId(R.layout.dialog_verify_wait)
                .setHeight(SizeUtils.dp2px(120f))
                .setCanceledOnTouchOutside(true)
                .setCancelable(true)
                .setWidth(SizeUtils.dp2px(120f));
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {

    }
}
