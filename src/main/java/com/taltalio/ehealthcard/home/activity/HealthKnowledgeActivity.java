/*
 * Shows the health news screen: it builds a top bar with a back arrow, a centred title and a white
 * background, then puts a NewsFragment into the layout's fragment container.
 */
package com.taltalio.ehealthcard.home.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.news.NewsFragment;

import ui.TextStyleUtils;

public class HealthKnowledgeActivity extends BaseActivity {
    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setCenterView(TextStyleUtils.createTextView("健康资讯", R.color.topbar_text_color_black))
                .setBackgroundColor(R.color.white)
                .build();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment hospitalFragment = new NewsFragment();
        // replace swaps out whatever fragment the container already holds, so each initialization
        // leaves exactly one NewsFragment there.
        ft.replace(R.id.fragment, hospitalFragment);
        ft.commit();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_health_knowledge;
    }
}
