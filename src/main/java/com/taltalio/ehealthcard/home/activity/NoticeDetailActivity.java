/*
 * Reads a Notice from the "notice" extra and fills three text views with its title, its creation
 * date formatted by DateUtils, and its content, below a white top bar titled 消息详情. Without the
 * extra the top bar still appears and the text views keep their layout values.
 */
package com.taltalio.ehealthcard.home.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.home.bean.Notice;
import com.taltalio.ehealthcard.utils.DateUtils;

import ui.TextStyleUtils;

/**
 * One notice (extra "notice"): title, date and content.
 */
public class NoticeDetailActivity extends BaseActivity {

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_notice_detail;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("消息详情", R.color.topbar_text_color_black))
                .build();
        // getSerializableExtra returns null when the extra is absent, and the cast fails if the
        // extra holds another type.
        Notice notice = (Notice) getIntent().getSerializableExtra("notice");
        if (notice != null) {
            ((TextView) findViewById(R.id.item_notice_title)).setText(notice.getTitle());
            ((TextView) findViewById(R.id.item_notice_date)).setText(DateUtils.formatDate(notice.getCreateTime()));
            ((TextView) findViewById(R.id.item_notice_content)).setText(notice.getContent());
        }
    }
}
