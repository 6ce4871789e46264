/*
 * Uses the collapsing title bar layout. onInitialization builds a TitleBar over the root view with
 * the title "Reports", a TextView as custom content and a listener that counts back taps.
 * BaseActivityTest reads titleBar, content and backClicks directly through package access.
 */
package com.lorvivan.ehui.ui.mvp.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lorvivan.ehui.ui.manager.TitleBar;
import com.taltalio.ehealthcard.R;

/** A test-only screen with the collapsing title bar and a custom content view. */
public class FlexibleScreen extends BaseActivity {

    TitleBar titleBar;
    TextView content;
    int backClicks;

    @Override
    protected int getLayoutResource() {
        return R.layout.common_flexible_space_title_framework;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // content is kept in a field so the test can check it is the same instance as the
        // TitleBar's custom view.
        content = new TextView(this);
        content.setText("body");
        titleBar = new TitleBar.Builder(getRootView())
                .setTitle("Reports")
                .setCustomView(content)
                .setTitleBarClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        backClicks++;
                    }
                })
                .build();
    }
}
