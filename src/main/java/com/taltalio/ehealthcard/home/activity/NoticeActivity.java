/*
 * Hosts NoticeFragment directly in this activity's fragment container, with no pager around it.
 */
package com.taltalio.ehealthcard.home.activity;

import android.os.Bundle;

import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.fragment.NoticeFragment;

/**
 * 消息中心 on its own screen: hosts NoticeFragment, which then shows its own back control.
 */
public class NoticeActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notice;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The fragment loads once it is told it is visible, as a pager tells its pages.
        NoticeFragment fragment = new NoticeFragment();
        fragment.setUserVisibleHint(true);
        // replace removes whatever fragment the container already holds, so a recreated activity
        // ends up with one fresh fragment rather than two.
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment).commit();
    }
}
