/*
 * Shows the about screen: a version label trimmed of its last part, two rows that open a QR dialog
 * with different pay types, a customer service dialog chosen by DateFormatUtils.isServiceTime, web
 * pages for the user agreement and privacy terms, and a share popup from the top bar.
 * onInitialization wires every listener once. Each dialog is built lazily on first use and then
 * reused from its field. Ten taps on the QR image open a diagnostics dialog listing the API URL,
 * the version code and name, and module tags.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.share.SharePopupWindow;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppVersionUtils;
import com.taltalio.ehealthcard.utils.DateFormatUtils;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.dialog.QrCodeDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import java.util.Map;

import api.ApiEndpoints;

import config.AppConstants;

import ui.TextStyleUtils;

public class AboutActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.about_version)
    TextView mVersion;

    @BindView(R.id.about_wx)
    LinearLayout mWx;

    @BindView(R.id.about_ali)
    LinearLayout mAli;

    @BindView(R.id.about_service)
    LinearLayout mAbout;

    @BindView(R.id.llyt_user_protocol)
    LinearLayout llytUserProtocol;

    @BindView(R.id.llyt_privacy_agreement)
    LinearLayout llytPrivacyAgreement;

    @BindView(R.id.iv_qr)
    ImageView ivQR;

    /**
     * Created on the first showQrcode call and reused afterwards; only its pay type changes
     * between shows.
     */
    QrCodeDialog aboutShowQrcodeDialog;

    /**
     * Built once in showServiceCall; later calls just show the cached instance.
     */
    MessageDialog  mServiceCallDialog;

    MessageDialog  mServiceTipDialog;

    /**
     * Created in onInitialization; onShare recreates it if it is ever null.
     */
    protected SharePopupWindow shareBoard;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_about;
    }

    /**
     * Drops the last dot-separated part of the version name, so "2.3.1" becomes "Version 2.3". The
     * name must contain a dot, because with none lastIndexOf gives -1 and substring throws.
     */
    private String handleVersionName() {

        String version = ActivityNavigator.getVersionName(this);

        int startIndex = 0;

        int endIndex = version.lastIndexOf(".");

        String versionSub = version.substring(startIndex, endIndex);

        return "Version "+versionSub;

    }

    /**
     * Counts taps on the QR image for the life of the activity. It is reset only when it reaches
     * ten, so the diagnostics dialog appears on every tenth tap.
     */
    private int clickeNum = 0;
    @Override
    public void onClick(View view) {
        // Only the QR image uses this listener, set at the end of onInitialization; the other
        // views get their own OnMultiClickListener.
        switch (view.getId()){
            case R.id.iv_qr:
                clickeNum++;
                if(clickeNum == 10){
                    clickeNum = 0;
                    // Joins the API URL, version code, version name and three module path tags,
                    // one per line. Two tags are fixed strings and the medicineRemind tag comes
                    // from AppConstants.VERSION_TAG.
                    String sb = "[BASE_URL]" + ApiEndpoints.apiUrl +
                            "\n[VERSION_CODE]" + ActivityNavigator.getVersionCode(this) +
                            "\n[VERSION_NAME]" + ActivityNavigator.getVersionName(this) +
                            "\n" + "/appointment" + "/" + "202402271659" +
                            "\n" + "/medicineRemind" + "/" + AppConstants.VERSION_TAG +
                            "\n" + "/familyDoctor" + "/" + "202402271659" + "\n";
                    // Both buttons are hidden, so only back or a touch outside closes this dialog,
                    // which the two cancel flags allow; the confirm text is set but not displayed.
                    new MessageDialog.MessageDialogBuilder(this)
                            .setShowCancel(false)
                            .setShowConfirm(false)
                            .setShowTitle(false)
                            .setCancelable(true)
                            .setCancelOnTouchOutside(true)
                            .setConfirmText("确定")
                            .setContentTextSize(14)
                            .setContent(sb).show();
                }

                break;
        }
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        shareBoard = new SharePopupWindow(this);

        // The right share icon calls onShare; no listener is set for the left icon here.
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("关于", R.color.topbar_text_color_black))
                .setRightIconRes(R.drawable.nav_share)
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View v) {
                        onShare();
                    }
                })
                .build();

        mVersion.setText(handleVersionName());

        // The two rows differ only in the pay type passed to the shared QR dialog: 1 for mWx, 2
        // for mAli.
        mWx.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showQrcode(1);
            }
        });

        mAli.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                showQrcode(2);
            }
        });

        mAbout.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // When isServiceTime is true the dialog offers to dial; otherwise a single-button
                // dialog shows the same customer_service_tip text.
                if(DateFormatUtils.isServiceTime()) {
                    showServiceCall();
                }else{
                    showServiceTip();
                }

            }
        });

        llytUserProtocol.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both agreement rows open ShareWebViewActivity with a "url" extra built from
                // ApiEndpoints.baseUrl plus the portal path. The two differ only in the last
                // segment.
                Intent intent = new Intent(AboutActivity.this, ShareWebViewActivity.class);
                intent.putExtra("url", ApiEndpoints.baseUrl + "/ehc-portal-web" + "/userAgreement");
                startActivity(intent);
            }
        });

        llytPrivacyAgreement.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                Intent intent = new Intent(AboutActivity.this, ShareWebViewActivity.class);
                intent.putExtra("url", ApiEndpoints.baseUrl + "/ehc-portal-web" + "/privacyAgreement");
                startActivity(intent);
            }
        });

        ivQR.setOnClickListener(this);
    }

    /**
     * 点击分享
     */
    public void onShare() {
        if (shareBoard == null){
            shareBoard = new SharePopupWindow(this);
        }
        shareBoard.showAtBottom(this);
    }

    /**
     * 打开分享webview页面
     */
    public void openShareWebView(String path, Map<String, String> extras) {
        // Passes path through resolveApiUrl and appends extras with appendQueryParams. The result
        // goes to ShareWebViewActivity under the same "url" key the agreement rows use, but
        // through ContentValues instead of an Intent extra.
        String shareUrl = ApiEndpoints.appendQueryParams(ApiEndpoints.resolveApiUrl(path),extras);
        ContentValues contentValues = new ContentValues();
        contentValues.put("url", shareUrl);
        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithValues(this, ShareWebViewActivity.class, true, contentValues);
    }

    public  void showQrcode(int payType){
        // The dialog is created on the first call, then only the pay type changes before each
        // show.
        if(null == aboutShowQrcodeDialog){
            aboutShowQrcodeDialog = new QrCodeDialog(AboutActivity.this);
        }
        aboutShowQrcodeDialog.setPayType(payType);
        aboutShowQrcodeDialog.show();
    }

    public  void showServiceCall(){
        if(null == mServiceCallDialog){
            // Back and outside touches are disabled, so the user must pick one of the two buttons.
            mServiceCallDialog = new MessageDialog.MessageDialogBuilder(AboutActivity.this)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setShowCancel(true)
                    .setContent(getResources().getString(R.string.customer_service_tip))
                    .setConfirmText("立即拨打")
                    .setCancelText("取消")
                    .setConfirmListener(new MessageDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(MessageDialog bdDialog) {
                            // ACTION_DIAL opens the dialer with the number filled in rather than
                            // placing the call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:01000000000"));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    })
                    .create();
        }
        mServiceCallDialog.show();
    }

    public  void showServiceTip(){
        if(null == mServiceTipDialog){
            // Only a confirm button is set, with the same message as the call dialog; back and
            // outside touches do not close it.
            mServiceTipDialog = new MessageDialog.MessageDialogBuilder(AboutActivity.this)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setContent(getResources().getString(R.string.customer_service_tip))
                    .setConfirmText("知道了")
                    .create();
        }
        mServiceTipDialog.show();
    }

}
