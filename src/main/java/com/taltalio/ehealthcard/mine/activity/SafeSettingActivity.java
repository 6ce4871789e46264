/*
 * Runs the security settings screen. It covers the lock-pattern toggle, the Sina authorization
 * toggle driven through Umeng's UMShareAPI, and entries to login-password, loss-report and
 * payment-password screens. The payment-password rows follow SessionManager's cipher flag code.
 * When that code is -1, queryUppInfo loads UppInfo into the session and then reapplies
 * setPwdSetting. UMShareAPI receives this activity's result, saved state and destroy events so its
 * authorization flow can complete and be released.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.SampleConfirmPatternActivity;
import com.taltalio.ehealthcard.home.bean.UppInfo;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.lorvivan.ehui.ui.manager.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import ui.TextStyleUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 安全设置界面
 */
public class SafeSettingActivity extends BaseActivity {

    /**
     * Its checked state shows whether a lock pattern is stored; onResume rewrites it from
     * AppPreferences, overriding the click's own toggle.
     */
    @BindView(R.id.safe_haslock)
    ToggleButton toggle;
    @BindView(R.id.safe_sina_handle)
    ToggleButton sinaHandle;
    @BindView(R.id.safe_set_reset_transpwd)
    View mTransPwd;
    @BindView(R.id.safe_set_reset_transpwd_line)
    View mTransPwdLine;
    @BindView(R.id.change_tran_pwd)
    TextView mTranPwd;
    /**
     * Created lazily on the first showPwdSetting call and reused after that.
     */
    MessageDialog mSweetAlertDialog;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_safe_set;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("安全设置", R.color.topbar_text_color_black))
                .build();

        // With no stored pattern, the click opens LockPatternActivity to create one. Otherwise it
        // opens the pattern confirmation screen with from="safe".
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(AppPreferences.getLockPatternPwd())) {
                    ActivityNavigator.getInstance().startActivity(SafeSettingActivity.this, LockPatternActivity.class);
                } else {
                    ContentValues xdata = new ContentValues();
                    xdata.put("from", "safe");
                    ActivityNavigator.getInstance().startActivityWithValues(SafeSettingActivity.this, SampleConfirmPatternActivity.class, false, xdata);
                }
            }
        });

        final UMShareAPI shareAPI = UMShareAPI.get(this);
        // The switch starts from Umeng's current SINA authorization state, not from any stored
        // preference.
        sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));

        sinaHandle.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                // An authorized account is deauthorized and an unauthorized one goes through
                // verification. Every callback re-reads isAuthorize to set the switch, so failure
                // or cancel leaves it matching the real state rather than the flipped click.
                if (shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA)) {
                    showDialog();
                    shareAPI.deleteOauth(SafeSettingActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            showToast("取消授权成功");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            showToast("取消授权失败");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            showToast("取消授权失败");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }
                    });
                } else {
                    showDialog();
                    shareAPI.doOauthVerify(SafeSettingActivity.this, SHARE_MEDIA.SINA, new UMAuthListener() {
                        @Override
                        public void onStart(SHARE_MEDIA share_media) {

                        }

                        @Override
                        public void onComplete(SHARE_MEDIA share_media, int i, Map<String, String> map) {
                            showToast("授权成功");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }

                        @Override
                        public void onError(SHARE_MEDIA share_media, int i, Throwable throwable) {
                            showToast("授权失败");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }

                        @Override
                        public void onCancel(SHARE_MEDIA share_media, int i) {
                            showToast("用户取消授权");
                            dismissDialog();
                            sinaHandle.setChecked(shareAPI.isAuthorize(SafeSettingActivity.this, SHARE_MEDIA.SINA));
                        }
                    });
                }
            }
        });
        // Only a -1 code triggers the query. setPwdSetting still runs at once, but for -1 it hits
        // the default branch and leaves the rows as laid out until the query callback calls it
        // again.
        if (SessionManager.getInstance().getCipherFlagCode() == -1) {
            queryUppInfo();
        }
        setPwdSetting();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result data may carry authorization credentials, so only the codes are reported
        ToastUtils2.show("onActivityResult =" + requestCode + "  resultCode=" + resultCode);
        // Forwarding the result lets Umeng finish an authorization that went through an external
        // screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases Umeng's resources tied to this activity once it is destroyed.
        UMShareAPI.get(this).release();
    }


    @OnClick(R.id.safe_set_reset_loginpwd)
    public void resetLoginpwd() {
        ActivityNavigator.getInstance().startActivity(SafeSettingActivity.this, ChangeLoginPwdActivity.class);
    }

    @OnClick(R.id.safe_set_reset_loss)
    public void setLoss() {
        ActivityNavigator.getInstance().startActivity(SafeSettingActivity.this, LossSetActivity.class);
    }

    @OnClick(R.id.safe_set_reset_disloss)
    public void setDisLoss() {
        ActivityNavigator.getInstance().startActivity(SafeSettingActivity.this, LossLiftActivity.class);
    }

    @OnClick(R.id.safe_set_reset_transpwd)
    public void resetTranspwd() {
        // Only a master-card session reaches the reset screen; any other session gets a dialog
        // saying only the master account can recover the payment password.
        if (SessionManager.getInstance().isMasterCard()) {
            ActivityNavigator.getInstance().startActivity(SafeSettingActivity.this, ResetTranPwdActivity.class);
        } else {
            showPwdSetting();
        }
    }

    @OnClick(R.id.change_tran_pwd)
    public void changeTranspwd() {
        ActivityNavigator.getInstance().startActivity(SafeSettingActivity.this, ChangeTranPwdActivity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-syncing on every resume picks up a pattern that was created or removed on the screens
        // the toggle opened.
        if (TextUtils.isEmpty(AppPreferences.getLockPatternPwd())) {
            toggle.setChecked(false);
        } else {
            toggle.setChecked(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Lets Umeng keep its authorization state across the activity being recreated.
        UMShareAPI.get(this).onSaveInstanceState(outState);
    }

    public void queryUppInfo() {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        // onError only logs and does not call setPwdSetting, so the payment rows keep their
        // current layout after a failed query.
        HttpRequestHelper.postForm("portal.app.queryUppInfo", params, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                e.printStackTrace();
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                // A failed or unparsable reply leaves the session unchanged, but setPwdSetting
                // still runs; if the code is still -1 it changes nothing.
                if (response != null && "000000".equals(response.getRespCode())) {
                    UppInfo info = ResponseParser.parseObject(response, UppInfo.class);
                    if (info != null)
                        SessionManager.getInstance().setUppInfo(info);
                }
                setPwdSetting();
            }
        });
    }

    public void setPwdSetting() {
        // Code 0 hides the reset row and its separator and labels the change entry "设置支付密码". Code
        // 1 shows both and labels it "修改支付密码". Any other value, including -1, leaves the views
        // untouched.
        int isPwd = SessionManager.getInstance().getCipherFlagCode();
        switch (isPwd) {
            case 0://未设置
                mTransPwdLine.setVisibility(View.GONE);
                mTransPwd.setVisibility(View.GONE);
                mTranPwd.setText("设置支付密码");
                break;
            case 1://已设置
                mTransPwdLine.setVisibility(View.VISIBLE);
                mTransPwd.setVisibility(View.VISIBLE);
                mTranPwd.setText("修改支付密码");
                break;
            default:
                break;
        }
    }

    public void showPwdSetting() {

        // The dialog can be dismissed only through its confirm button: it is not cancelable,
        // touching outside does nothing, and it has no cancel button.
        if (mSweetAlertDialog == null) {
            mSweetAlertDialog = new MessageDialog.MessageDialogBuilder(this)
                    .setCancelable(false)
                    .setCancelOnTouchOutside(false)
                    .setShowCancel(false)
                    .setContent("只有主账户才可以找回支付密码。")
                    .setConfirmText("确定").create();
        }
        mSweetAlertDialog.show();
    }
}
