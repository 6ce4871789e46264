/*
 * Asks the server for a medical social-security page address when the activity initializes, then
 * loads it into the inherited web view. onInitialization calls checkSbCard, which shows a dialog
 * and posts the form request. Its callback dismisses the dialog. On code "000000" it either
 * decrypts the payload and strips surrounding quotes, or resolves the plain param into an app URL,
 * then calls loadUrl. Callbacks that arrive after the activity is destroyed do nothing. Sharing
 * reuses a single popup.
 */
package com.taltalio.ehealthcard.home.activity;

import android.os.Bundle;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.utils.AppConfig2;
import com.lorvivan.ehui.utils.CryptoUtils;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.share.SharePopupWindow;

import okhttp3.Call;

import api.ApiEndpoints;

public class CheckSbCardActivity extends ShareWebViewActivity {


    public void checkSbCard() {
        showDialog();
        HttpRequestHelper.postForm("portal.app.queryMedicalSocial", null, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Skips the dialog and web view work for a destroyed activity when a late callback
                // arrives.
                if (isDestroyed())
                    return;
                e.printStackTrace();
                dismissDialog();
            }

            @Override
            public void onResponse(final XBaseResponse response, int id) {
                if (isDestroyed())
                    return;
                dismissDialog();
                // A null response or any other code leaves the dialog dismissed and loads nothing.
                if (response != null && "000000".equals(response.getRespCode())) {

                    String url = "";
                    if (AppConfig2.encryptEnabled) {
                        try {
                            url = CryptoUtils.decrypt(response.getEncryptType(), response.getEncryptData());
                            // Strips every leading and trailing quote, e.g. "\"abc\"" becomes abc.
                            while (url.startsWith("\"")) {
                                url = url.substring(1, url.length());
                            }
                            while (url.endsWith("\"")) {
                                url = url.substring(0, url.length() - 1);
                            }
                        } catch (Exception e) {
                            // If decryption throws, url stays empty and is still passed to
                            // loadUrl.
                            e.printStackTrace();
                        }

                    } else {
                        url = ApiEndpoints.resolveAppUrl((String) response.getParam());
                    }

                    loadUrl(url);
                }
            }

        });
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        super.onInitialization(savedInstanceState);
        // The request starts only after the superclass initialization has run.
        checkSbCard();
    }

    /**
     * 分享
     */
    @Override
    public void onShare() {
        // The popup is created on the first share and reused after that, while share data is reset
        // on every call.
        if (shareBoard == null) {
            shareBoard = new SharePopupWindow(this);
        }
        SharePopupWindow.initShareData();
        shareBoard.showAtBottom(this);
    }
}
