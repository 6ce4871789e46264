/*
 * Collects the old password, the new password and the repeated new one, checks them locally, and
 * posts all three to "portal.app.modifyLoginPass". submit runs validate first, then the length and
 * match checks. On a "000000" response code the session is logged out and LoginActivity is started
 * with FLAG_ACTIVITY_CLEAR_TOP; any other code shows the server's message. Two classes named
 * ActivityNavigator are used: the imported utils one for the length check, and the fully qualified
 * ehui one for navigation.
 */
package com.taltalio.ehealthcard.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.lorvivan.ehui.ui.manager.TopBarManager;
import com.lorvivan.ehui.ui.mvp.view.BaseActivity;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.weight.edittext.ClearEditText;
import com.taltalio.ehealthcard.weight.listview.OnMultiClickListener;

import ui.TextStyleUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * @Description: 修改登录密码
 */
public class ChangeLoginPwdActivity extends BaseActivity {

    @BindView(R.id.change_login_pwd_old)
    ClearEditText mOPwd;//旧密码
    @BindView(R.id.change_login_pwd_new)
    ClearEditText mNPwd;//新密码
    @BindView(R.id.change_login_pwd_confirm)
    ClearEditText mCPwd;//确认密码

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_change_loginpwd;
    }

    @Override
    protected void onInitialization(Bundle savedInstanceState) {
        // The top bar's "完成" action runs submit.
        new TopBarManager.Builder(getRootView())
                .setLeftIconRes(R.drawable.arrow_gray_back)
                .setBackgroundColor(R.color.white)
                .setCenterView(TextStyleUtils.createTextView("修改登录密码", R.color.topbar_text_color_black))
                .setRightClickListener(new OnMultiClickListener() {
                    @Override
                    public void onMultiClick(View view) {
                        submit();
                    }
                })
                .setTitle("完成")
                .build()
                .setTitleColor(R.color.topbar_text_color_enable);
    }

    /**
     * 提交
     */
    public void submit() {

        // validate(true) checks the fields in the order old, new, confirm, and toasts only the
        // first empty one.
        if (!validate(true)) {
            return;
        }

        // Only the old and new values get a length check. The confirm value must equal the new one
        // further down, so it passes whenever the new one does.
        if (!ActivityNavigator.isValidPwdLength(mOPwd.getText().toString())) {
            showToast("密码长度不能短于6位");
            return;
        }

        if (!ActivityNavigator.isValidPwdLength(mNPwd.getText().toString())) {
            showToast("密码长度不能短于6位");
            return;
        }
        // Exact string comparison: case and any spaces must match.
        if (!mNPwd.getText().toString().equals(mCPwd.getText().toString())) {
            showToast("两次输入密码不一样");
            return;
        }
        showDialog();
        Map<String, String> params = new HashMap<>();
        params.put("oldPass", mOPwd.getText().toString());
        params.put("newPass", mNPwd.getText().toString());
        // All three values are sent, including the confirmation.
        params.put("confirmPass", mCPwd.getText().toString());
        HttpRequestHelper.postFormDefault("portal.app.modifyLoginPass", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                ToastUtils2.show("修改密码失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (isDestroyed()) {
                    return;
                }
                dismissDialog();
                if (response != null) {
                    if ("000000".equals(response.getRespCode())) {
                        showToast("修改登录密码成功");
                        // Logs out before opening LoginActivity. CLEAR_TOP closes any activities
                        // above an existing LoginActivity in the task.
                        SessionManager.getInstance().logout();
                        com.lorvivan.ehui.ui.manager.ActivityNavigator.getInstance().startActivityWithFlags(ChangeLoginPwdActivity.this, LoginActivity.class, Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    } else {
                        // Shows the server's message as it is; a null response gets the generic
                        // failure toast instead.
                        ToastUtils2.show(response.getRespMsg());
                    }
                } else {
                    ToastUtils2.show("修改密码失败");
                }
            }
        });
    }

    /**
     * 验证数据是否有效
     */
    public boolean validate(boolean isNeedToast) {
        // StringUtils2.isEmpty is given the edit text itself. Passing isNeedToast as false lets a
        // caller check the fields without showing any toast.
        if (StringUtils2.isEmpty(mOPwd)) {
            if (isNeedToast) {
                showToast("旧密码不能为空");
            }
            return false;
        }
        if (StringUtils2.isEmpty(mNPwd)) {
            if (isNeedToast) {
                showToast("新密码不能为空");
            }
            return false;
        }

        if (StringUtils2.isEmpty(mCPwd)) {
            if (isNeedToast) {
                showToast("重输密码不能为空");
            }
            return false;
        }
        return true;
    }
}
