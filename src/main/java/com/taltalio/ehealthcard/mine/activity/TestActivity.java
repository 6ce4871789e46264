/*
 * Health self-test screen that shows a top bar over a fixed layout and opens one of three web
 * pages when the user taps one of three images. Each tap handler builds an intent for
 * ShareWebViewActivity that carries its page address in the "url" extra, and hands the intent to
 * the shared ActivityNavigator to start it. The handlers are wired to the views by
 * TestActivity_ViewBinding.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;

import butterknife.OnClick;

import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.news.bean.HealthInfoDTO;

import ui.TextStyleUtils;

import java.util.ArrayList;
import java.util.List;

public class TestActivity extends BaseActivity {
    private List<HealthInfoDTO> healthSelfTest=new ArrayList<>();
    /**
     * Opens the BMI evaluation page; the web activity reads its address from the "url" extra key.
     */
    @OnClick(R.id.iv_bmi)
    public void bmi(){
        Intent intent = new Intent(TestActivity.this, ShareWebViewActivity.class);
        intent.putExtra("url","http://webhost.example:11402/healthToolWeb/normal/enterBmiEvalu.html");
        ActivityNavigator.getInstance().startIntent(this,intent);
    }
    /**
     * Same flow as bmi, but for the hepatitis evaluation page.
     */
    @OnClick(R.id.iv_hepati)
    public void hepati(){
        Intent intent = new Intent(TestActivity.this, ShareWebViewActivity.class);
        intent.putExtra("url","http://webhost.example:11402/healthToolWeb/normal/enterHepatEvalu.html");
        ActivityNavigator.getInstance().startIntent(this,intent);
    }
    /**
     * Same flow as bmi, but for the due-date evaluation page.
     */
    @OnClick(R.id.iv_expected)
    public void expected(){
        Intent intent = new Intent(TestActivity.this, ShareWebViewActivity.class);
        intent.putExtra("url","http://webhost.example:11402/healthToolWeb/normal/enterDueEvalu.html");
        ActivityNavigator.getInstance().startIntent(this,intent);
    }



    /**
     * Builds the top bar on the root view with a gray back arrow, a white background and a
     * centered black title text view.
     */
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("健康自测", R.color.topbar_text_color_black))
                .build();
    }

    /**
     * Layout inflated for this screen; it must contain iv_bmi, iv_hepati and iv_expected, or the
     * view binding fails.
     */
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_test;
    }
}
