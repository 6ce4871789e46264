/*
 * Shows a customer-service screen with two rows: one opens a confirm dialog that dials a hotline,
 * and the other opens a dialog that launches a QQ chat through a custom URI. onInitialization
 * builds the top bar and both dialogs, and only afterwards attaches this activity as the rows'
 * click listener. Confirming either dialog logs an analytics event before starting its intent,
 * while cancelling does nothing.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.umeng.analytics.MobclickAgent;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.weight.dialog.ConfirmDialog;
import com.taltalio.ehealthcard.weight.dialog.ConfirmDialog.ConfirmListener;

import ui.TextStyleUtils;

public class ServiceActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.service_online)
    LinearLayout mOnline;
    @BindView(R.id.service_call)
    LinearLayout mCall;

    ConfirmDialog mOnlineDialog;
    ConfirmDialog mPhoneCallDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_service;
    }

    @Override
    public void onClick(View v) {
        // Both rows share this listener, so the row is chosen by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.service_online:
                mOnlineDialog.show();
                break;
            case R.id.service_call:
                mPhoneCallDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("我的客服", R.color.topbar_text_color_black))
                .build();

        mPhoneCallDialog = new ConfirmDialog(this);
        mPhoneCallDialog.setContent("客服热线", "是否拨打客服热线，热线电话123-4567-8900", "取消", "拨打");
        mPhoneCallDialog.setListener(new ConfirmListener() {
            @Override
            public void onPositiveClick() {
                MobclickAgent.onEvent(ServiceActivity.this, "CallCustomerPhone");
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call, so the user still confirms it there.
                Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:12345678900"));
                startActivity(dialIntent);
            }

            @Override
            public void onNagetiveClick() {

            }
        });
        mOnlineDialog = new ConfirmDialog(this);
        mOnlineDialog.setContent("在线咨询", "在线QQ咨询服务需要最新版QQ，请前往下载或者升级QQ。", "取消", "使用QQ");
        mOnlineDialog.setListener(new ConfirmListener() {
            @Override
            public void onPositiveClick() {
                MobclickAgent.onEvent(ServiceActivity.this, "CallCustomerQQ");
                // Opens the chat through the mqqwpa URI scheme, which the QQ app handles, which is
                // why the dialog text asks the user to install or update QQ.
                Intent intent = new Intent("android.intent.action.VIEW",
                        Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=123456789"));
                startActivity(intent);
            }

            @Override
            public void onNagetiveClick() {

            }
        });
        // Listeners are attached last, after both dialogs exist, so onClick never reaches a dialog
        // that is still null.
        mCall.setOnClickListener(this);
        mOnline.setOnClickListener(this);
    }

}
