/*
 * Validates a password pair and then registers and logs in through one request. On success it
 * stores the session and login token, posts event 120 and calls the view's onSuccess; every
 * failure goes to onError with a fallback message.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.text.TextUtils;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.ActivityNavigator;
import com.taltalio.ehealthcard.utils.AppPreferences;

import java.util.HashMap;
import java.util.Map;

import event.MessageEvent2;
import mvp.presenter.BasePresenter;
import okhttp3.Call;
import contract.SigninPswView;

import org.apache.commons.lang.StringUtils;
import org.greenrobot.eventbus.EventBus;

/**
 * 账号密码 注册
 */
public class PasswordRegisterPresenter extends BasePresenter<SigninPswView> {
    /**
     * 校验密码
     */
    public boolean validatePasswords(String pwd1, String pwd2) {
        // The checks run in order and stop at the first failure, so only one toast is shown. For
        // example, "abc" and "abd" fail at the mismatch check.
        if (TextUtils.isEmpty(pwd1)) {
            getView().showToast("密码不能为空");
            return false;
        }
        if (StringUtils.isEmpty(pwd2)) {
            getView().showToast("确认密码不能为空");
            return false;
        }
        if (!pwd1.equals(pwd2)) {
            getView().showToast("两次密码输入不匹配");
            return false;
        }

        // validatePassword returns a message describing the problem, and an empty result means the
        // password is acceptable. Only pwd1 is checked because it already equals pwd2.
        String strResult = ActivityNavigator.validatePassword(pwd1);
        if (!StringUtils.isEmpty(strResult)) {
            getView().showToast(strResult);
            return false;
        }

        return true;
    }

    /**
     * 账号密码 注册
     */
    public void registerAndLogin(String pwd1, String phone, String appToken, String ehcId) {
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("password", pwd1);
        params.put("token", appToken);
        // ehcId is sent only when it is non-empty; otherwise the key is left out.
        if (!StringUtils2.isEmpty(ehcId))
            params.put("ehcId", ehcId);

        HttpRequestHelper.postFormDefault("portal.app.registerAndLogin", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("注册失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response == null) {
                    getView().onError("注册失败");
                    return;
                }
                switch (response.getRespCode()) {
                    case "000000":
                        LoginVO loginVO = ResponseParser.parseObject(response, LoginVO.class);
                        if (loginVO == null) {
                            getView().onError("注册成功,登录失败");
                            return;
                        }
                        // The session is stored before the token is persisted, the event is posted
                        // and onSuccess is called, so anything reacting to those steps sees the
                        // new login.
                        SessionManager.getInstance().setLoginInfo(loginVO);
                        AppPreferences.setUserLoginToken(loginVO.getUserLoginToken());
                        getView().showToast("注册成功,继续开通账户操作");
                        EventBus.getDefault().post(new MessageEvent2(120));
                        getView().onSuccess();
                        break;
                    default:
                        // The server message is shown when present; otherwise the view gets
                        // "注册失败".
                        getView().onError(StringUtils.isEmpty(response.getRespMsg()) ? "注册失败" : response.getRespMsg());
                        break;
                }

            }
        });
    }
}
