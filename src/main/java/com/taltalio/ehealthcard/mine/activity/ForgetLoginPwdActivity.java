/*
 * Lets the user set a new login password once an SMS check has passed. The token arrives as the
 * "tn" extra. The submit button is enabled only while both password fields hold text. A tap runs
 * validate and then posts the token and new password to portal.account.resetPass. On response code
 * 000000 it finishes MainActivity and PreferSettingActivity if they are on the stack and opens
 * LoginActivity. Any other outcome shows the server message, or a default failure text when that
 * message is empty. Each callback returns early once the activity is destroyed.
 */
package com.taltalio.ehealthcard.mine.activity;

import ui.TextStyleUtils;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.blankj.utilcode.util.ActivityUtils;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.StringUtils2;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class ForgetLoginPwdActivity extends BaseActivity implements View.OnClickListener, TextWatcher {
    private Button mSubmit;
    private ClearEditText mNPwd;
    private ClearEditText mCPwd;
    /**
     * Read once from the intent in onInitialization; validate refuses to submit while it is null
     * or empty.
     */
    private String token;
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_forget_login_pwd_child;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_white_left).setBackgroundColor(R.color.theme)
                .setCenterView(TextStyleUtils.createTextView("设置密码", R.color.white)).build();
        mSubmit = findViewById(R.id.btn_submit);
        mNPwd = findViewById(R.id.forget_login_pwd_new);
        mCPwd = findViewById(R.id.forget_login_pwd_confirm);
        mSubmit.setOnClickListener(this);

        Intent intent = getIntent();
        // IdentifyCodeActivity uses this same "tn" key for the token it passes when it opens this
        // screen.
        token = intent.getStringExtra("tn");

        // Both fields share one watcher, so any edit in either field recomputes the button state
        // from both fields.
        mCPwd.addTextChangedListener(this);
        mNPwd.addTextChangedListener(this);
    }

    @Override
    public void onClick(View view) {
        submit();
    }

    public void submit() {
        // With true, the first failing rule is shown as a toast and nothing is sent.
        if (!validate(true)) {
            return;
        }
        showDialog();
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        // Only the new password goes to the server; the confirmation field is checked only
        // locally, in validate.
        map.put("newPass", mNPwd.getText().toString());
        HttpRequestHelper.postFormDefault("portal.account.resetPass", map, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int i) {
                // A response can arrive after the screen is closed, so the dialog and toast are
                // skipped for a destroyed activity.
                if (isDestroyed()) return;
                dismissDialog();
                ToastUtils2.show("设置密码失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int i) {
                if (isDestroyed()) return;
                dismissDialog();
                String msg = "设置密码失败";
                if (response == null) {
                    ToastUtils2.show(msg);
                    return;
                }
                if ("000000".equals(response.getRespCode())) {
                    showToast("设置登录密码成功");
                    // This screen itself is not finished here; only the two named activities are
                    // closed before LoginActivity opens.
                    if(ActivityUtils.isActivityExistsInStack(MainActivity.class)){
                        ActivityUtils.finishActivity(MainActivity.class);
                    }
                    if(ActivityUtils.isActivityExistsInStack(PreferSettingActivity.class)){
                        ActivityUtils.finishActivity(PreferSettingActivity.class);
                    }
                    com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivity(ForgetLoginPwdActivity.this, LoginActivity.class);
                } else {
                    // A non-empty server message replaces the default failure text.
                    if (!StringUtils2.isEmptyOrNull(response.getRespMsg())) {
                        msg = response.getRespMsg();
                    }
                    ToastUtils2.show(msg);
                }
            }

        });
    }

    /**
     * Checks run in a fixed order and stop at the first failure: token, new password empty,
     * confirmation empty, length, password rule, then equality. For example, "abcd1234" and
     * "abcd1235" pass the length check and then fail on equality if validatePassword returns no
     * message. With showMessage false it only returns the result.
     */
    public boolean validate(boolean showMessage) {

        if (com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(token)) {
            if (showMessage)
                showToast("token为空");
            return false;
        }


        if (com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(mNPwd)) {
            if (showMessage)
                showToast("新密码不能为空");
            return false;
        }

        if (com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(mCPwd)) {
            if (showMessage)
                showToast("重输密码不能为空");
            return false;
        }
        // The length counts characters, so 8 passes and 7 fails.
        if (mNPwd.length() < 8) {
            if (showMessage)
                showToast("密码不能少于8位字符");
            return false;
        }
        // This is the app's own utils.ActivityNavigator, not the ehui navigator used after a
        // successful reset. A non-empty returned message means the password breaks a rule, and
        // that message is shown.
        String message = ActivityNavigator.validatePassword(mNPwd.getText().toString());

        if (!com.taltalio.ehealthcard.net.utils.StringUtils2.isEmpty(message)) {
            if (showMessage)
                showToast(message);
            return false;
        }

        if (!mNPwd.getText().toString().equals(mCPwd.getText().toString())) {
            if (showMessage)
                showToast("两次输入密码不一样");
            return false;
        }

        return true;
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        // Enabling depends only on both fields being non-empty. Length, rule and match checks wait
        // for submit. Until the first edit, the button keeps its state from the layout.
        mSubmit.setEnabled(!(StringUtils2.isEmptyOrNull(mNPwd.getText()) || StringUtils2.isEmptyOrNull(mCPwd.getText())));

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

}
