/*
 * Placeholder screen that shows only a top bar with a back arrow and a centred title, taken from
 * the title extra.
 */
package com.taltalio.ehealthcard.base.activity;

import android.os.Bundle;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import ui.TextStyleUtils;

public class NothingActivity extends BaseActivity {
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_nothing;
    }

    String title;

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        title = getIntent().getStringExtra("title");

        // A missing or empty title extra is replaced with the default label before the bar is
        // built.
        if(StringUtils2.isEmpty(title)){
            title="敬请期待";
        }

        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back).setBackgroundColor(R.color.white).
                setCenterView(TextStyleUtils.createTextView(title, R.color.topbar_text_color_black))
                .build();
    }
}
