/*
 * Runs the screen for resetting the payment password, in two network steps chained through the
 * token field. A click on the top bar's "完成" triggers feathToken, which checks the inputs and
 * requests portal.app.fetchToken. On success it stores the token and calls savePwd, which encrypts
 * the new password with that token and posts portal.app.resetPwd. The code button posts
 * portal.app.authCode separately, and a shared text watcher enables that button only while the ID
 * and both password fields are non-empty.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.bean.UPPToken;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;
import com.taltalio.ehealthcard.weight.textview.IdentifyCode;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import ehealth.security.IdCardValidator;
import ehealth.security.PasswordEncryptor;
import ui.TextStyleUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * 重置交易密码
 */
public class ResetTranPwdActivity extends BaseActivity {

    /**
     * These views are injected by ResetTranPwdActivity_ViewBinding. The ID number, new password
     * and confirmation feed validate and the reset request, and mCode supplies the authCode form
     * field.
     */
    @BindView(R.id.reset_idno)
    EditText mIdno;
    @BindView(R.id.reset_password)
    EditText mPwd;
    @BindView(R.id.reset_password_confirm)
    EditText mCPwd;
    @BindView(R.id.reset_password_code)
    EditText mCode;
    @BindView(R.id.reset_password_phone)
    TextView mPhone;
    @BindView(R.id.reset_password_identify)
    IdentifyCode mIdentify;
    /**
     * Stays null until a successful fetchToken reply sets it; savePwd passes it as the first
     * argument to PasswordEncryptor.encrypt, so savePwd must only run after that reply.
     */
    private String token;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_reset_tranpwd;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The right-hand title "完成" is the submit action; it starts the token-then-reset chain
        // rather than posting the reset directly.
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("找回支付密码", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        feathToken();
                    }
                }).setTitle("完成").build()
                .setTitleColor(R.color.topbar_text_color_enable);

        mIdentify.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                getCode();
            }
        });

        // The phone number comes from the session, not from user input, and is shown masked by
        // StringUtils2.maskPhone.
        mPhone.setText(StringUtils2.maskPhone(SessionManager.getInstance().getPhone()));

        // One watcher serves three fields. After any edit it recomputes the code button's enabled
        // state with validate(false), so no toasts appear while typing. mCode is not watched, so
        // its content never affects the button.
        TextWatcher tt = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                mIdentify.setEnabled(validate(false));
            }
        };
        mIdno.addTextChangedListener(tt);
        mPwd.addTextChangedListener(tt);
        mCPwd.addTextChangedListener(tt);
    }

    /**
     * Checks run in order: ID number, then code, then password length, then match; the first
     * failure toasts and stops before any network call. The dialog shown afterwards is dismissed
     * by whichever callback fires.
     */
    public void feathToken() {
        // A non-empty result from IdCardValidator.validate is the message to show; an empty result
        // lets the flow go on.
        String idcard = IdCardValidator.validate(mIdno.getText().toString());
        if (!StringUtils2.isEmpty(idcard)) {
            ToastUtils2.show(idcard);
            return;
        }

        if (StringUtils2.isEmpty(mCode.getText().toString())) {
            showToast("验证码不能为空");
            return;
        }
        if (!ActivityNavigator.isValidPwdLength(mPwd.getText().toString())) {
            showToast("密码长度不能短于6位");
            return;
        }
        if (!(mPwd.getText().toString().equals(mCPwd.getText().toString()))) {
            showToast("两次输入密码不一样");
            return;
        }

        showDialog();
        // The token request sends an empty form, so nothing typed on this screen goes into it.
        Map<String, Object> map = new HashMap<>();
        HttpRequestHelper.postFormDefault("portal.app.fetchToken", map, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Callbacks can arrive after the activity is destroyed; returning early keeps them
                // from touching the dialog or toasting for a dead screen.
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                ToastUtils2.show("加载失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                if (response != null) {
                    // Only respCode "000000" counts as success. A null response, any other code,
                    // or a parsed object with no token all end in the same "加载失败" toast, and
                    // savePwd is not called.
                    if ("000000".equals(response.getRespCode())) {
                        UPPToken token = ResponseParser.parseObject(response, UPPToken.class);
                        if (token != null && token.getToken() != null) {
                            // The outer class is named explicitly because the local UPPToken
                            // variable shadows the field.
                            ResetTranPwdActivity.this.token = token.getToken();
                            savePwd();
                        } else {
                            ToastUtils2.show("加载失败");
                        }
                    } else {
                        ToastUtils2.show("加载失败");
                    }
                } else {
                    ToastUtils2.show("加载失败");
                }
            }
        });
    }

    /**
     * The checks are repeated because the fields can change while fetchToken is in flight. The
     * request then sends idNo, the token-encrypted new password as newPwd, and the raw SMS code as
     * authCode.
     */
    public void savePwd() {
        if (!validate(true)) {
            return;
        }

        if (StringUtils2.isEmpty(mCode.getText().toString())) {
            showToast("验证码不能为空");
            return;
        }
        if (!ActivityNavigator.isValidPwdLength(mPwd.getText().toString())) {
            showToast("密码长度不能短于6位");
            return;
        }
        if (!(mPwd.getText().toString().equals(mCPwd.getText().toString()))) {
            showToast("两次输入密码不一样");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("idNo", mIdno.getText().toString());
        PasswordEncryptor encryptor = new PasswordEncryptor();
        // Reached from feathToken only after token was set non-null, so encrypt receives a real
        // token in that path.
        String oldpwd = encryptor.encrypt(token, mPwd.getText().toString());
        params.put("newPwd", oldpwd);
        params.put("authCode", mCode.getText().toString());
        HttpRequestHelper.postFormDefault("portal.app.resetPwd", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                ToastUtils2.show("重置密码失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    ToastUtils2.show("交易密码重置成功");
                    // RESULT_OK tells a caller started for result that the reset went through,
                    // before doBack leaves the screen.
                    setResult(RESULT_OK);
                    doBack();
                } else {
                    ToastUtils2.show("重置密码失败");
                }
            }
        });
    }

    /**
     * Checks the ID, new password and confirmation for emptiness in that order and returns false
     * at the first empty one. A toast is shown only when isTips is true, which savePwd uses and
     * the text watcher does not.
     */
    public boolean validate(boolean isTips) {
        if (StringUtils2.isEmpty(mIdno)) {
            if (isTips) showToast("身份证不能为空");
            return false;
        }
        if (StringUtils2.isEmpty(mPwd)) {
            if (isTips) showToast("新密码不能为空");
            return false;
        }
        if (StringUtils2.isEmpty(mCPwd)) {
            if (isTips) showToast("重输密码不能为空");
            return false;
        }
        return true;
    }

    /**
     * Requests an SMS code with an empty form; the phone number shown on screen is not sent from
     * here.
     */
    public void getCode() {
        showDialog();
        Map<String, Object> params = new HashMap<>();
        HttpRequestHelper.postFormDefault("portal.app.authCode", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                ToastUtils2.show("发送短信失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }

                dismissDialog();
                if (response != null && "000000".equals(response.getRespCode())) {
                    ToastUtils2.show("短信发送成功");
                    // Only a successful send starts the countdown, with the value 60; a failure
                    // leaves the button as it was.
                    if (mIdentify != null)
                        mIdentify.startCountdown(60);
                } else {
                    ToastUtils2.show("发送短信失败");
                }
            }
        });
    }
}
