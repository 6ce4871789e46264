/*
 * Displays the raw text of a scanned code under a "扫码结果" top bar. The text arrives in the
 * "content" extra written by the scanner; if it is empty or missing, the layout's own text stays
 * in place. The TextView is bound by field injection before onInitialization runs.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;

import ui.TextStyleUtils;

public class SesResultActivity extends BaseActivity {

    @BindView(R.id.ses_result_content)
    TextView mSesContent;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_ses_result;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("扫码结果", R.color.topbar_text_color_black))
                .build();
        Intent intent = getIntent();
        String content = intent.getStringExtra("content");
        // Skipping empty content avoids overwriting the layout's default text with nothing.
        if (!TextUtils.isEmpty(content)) {
            mSesContent.setText(content);
        }
    }
}
