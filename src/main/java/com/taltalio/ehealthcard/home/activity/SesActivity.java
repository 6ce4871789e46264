/*
 * Extends the QR scanner and routes each decoded string to the matching screen. A "forResult"
 * extra switches it into a mode that only returns the code to the caller. Otherwise the checks run
 * in a fixed order: e-health card codes, then encdata codes that need login, then http URLs, then
 * plain text. Page analytics are started and ended in step with resume and pause.
 */
package com.taltalio.ehealthcard.home.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;
import com.xys.libzxing.zxing.activity.CaptureActivity;
import com.taltalio.ehealthcard.base.activity.ShareWebViewActivity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.lorvivan.ehui.utils.LogUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;

public class SesActivity extends CaptureActivity {

    /**
     * Read once in onCreate; when true, readCode never routes and only returns the code.
     */
    boolean isResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isResult = getIntent().getBooleanExtra("forResult", false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SesActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("SesActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void readCode(String code) {
        super.readCode(code);
        // The code is nested in a Bundle under "bundle" with key "code", so callers must unwrap
        // both levels.
        if (isResult) {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("code", code);
            intent.putExtra("bundle", bundle);
            setResult(RESULT_OK, intent);
            finish();
            return;
        }
        LogUtils2.verboseTagged("qrcode", "code:" + code);
        // An empty or null code shows a toast and closes the scanner.
        if (!TextUtils.isEmpty(code)) {
            // 规则判断
            if (code.contains(":1:") || code.contains(":0:")) {
                ActivityNavigator.getInstance().startIntent(SesActivity.this, ReadEhCardActivity.getIntent(code));
                return;
            }
            if (code.contains("encdata=")) {

                // Passes true to the login check; the scanner finishes whether or not the user is
                // logged in with a bound card.
                boolean isLogin = SessionManager.getInstance().checkLoginAndBindCard(this, true);
                if (isLogin) {
                    startActivity(UseEhcAuthActivity.getIntent(SesActivity.this, code));
                    finish();
                } else {
                    finish();
                }
                return;
            }
            if (code.startsWith("http")) {
                // Only examine-flow URLs require login first; every other http URL opens the web
                // view directly.
                if (code.contains("flow/examine/page")) {
                    boolean isLogin = SessionManager.getInstance().checkLoginAndBindCard(this, true);
                    if (isLogin) {
                        ActivityNavigator.getInstance().startIntent(SesActivity.this, ShareWebViewActivity.getIntentWithUserInfo(this, code));
                        finish();
                    } else {
                        finish();
                    }
                } else {
                    ActivityNavigator.getInstance().startIntent(SesActivity.this, ShareWebViewActivity.getIntentWithUserInfo(this, code));
                    finish();
                }
            } else {
                ContentValues values = new ContentValues();
                values.put("content", code);
                // Plain text is shown on SesResultActivity under "content"; the scanner is not
                // finished here, so it stays on the back stack.
                ActivityNavigator.getInstance().startActivityWithValues(SesActivity.this, SesResultActivity.class, false, values);
            }
        } else {
            ToastUtils2.show("二维码内容为空");
            finish();
        }
    }
}
