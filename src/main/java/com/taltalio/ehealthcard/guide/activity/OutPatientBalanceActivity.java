/*
 * Shows a white top bar with a gray left arrow and a fixed centered title over its layout; it
 * reads no extras and loads no data.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.os.Bundle;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;

import ui.TextStyleUtils;

public class OutPatientBalanceActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_out_patient_balance;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("门诊结算", R.color.topbar_text_color_black))
                .build();
    }
}
