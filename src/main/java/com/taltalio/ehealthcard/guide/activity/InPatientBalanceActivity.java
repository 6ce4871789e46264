/*
 * Shows a screen with a white top bar titled "住院结算" and a back arrow over its layout; it reads no
 * extras and loads no data.
 */
package com.taltalio.ehealthcard.guide.activity;

import android.os.Bundle;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;

import ui.TextStyleUtils;

public class InPatientBalanceActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_in_patient_balance;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // 标题
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("住院结算", R.color.topbar_text_color_black))
                .build();
    }
}
