/*
 * Drives phone-code registration. sendRegisterCode requests an SMS code and, on success, asks the
 * view to show a countdown. registerWithCode submits the code and, on success, stores the session,
 * persists the token and posts event 120. A single CountDownTimer field drives the resend button
 * through startCountDown, cancelCountDown and onDestroy. loadLocalGuide separately queries medical
 * guide data using the last known location.
 */
package com.taltalio.ehealthcard.mine.mpresenter;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.MyApplication;
import com.taltalio.ehealthcard.guide.bean.LocalMedicalGuideDTO;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.utils.LocationUtil;

import java.util.HashMap;
import java.util.Map;

import event.MessageEvent2;
import mvp.presenter.BasePresenter;
import okhttp3.Call;
import org.greenrobot.eventbus.EventBus;
import contract.SigninPhoneNumView;

/**
 * 验证码登录 注册
 */
public class RegisterCodePresenter extends BasePresenter<SigninPhoneNumView> {
    /**
     * 验证码 按钮两次倒计时 间隔60秒
     **/
    private static final int COUNTDOWN_MILLIS = 60 * 1000;
    private static final int TICK_INTERVAL_MILLIS = 1000;
    /**
     * The presenter creates a single timer and reuses it, so each start runs a fresh 60-second
     * countdown ticking about once a second.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(COUNTDOWN_MILLIS, TICK_INTERVAL_MILLIS) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 59500 ms left shows "59S后重发".
            String strMsg = String.format("%sS后重发", String.valueOf(millisUntilFinished / 1000));
            getView().updateOnTick(strMsg);
        }

        @Override
        public void onFinish() {
            getView().updateOnFinish();
        }
    };

    /**
     * 释放倒计时
     */
    public void cancelCountDown() {
        // The view is checked because this also runs from onDestroy, when the view may already be
        // gone.
        if (getView() != null) {
            getView().resetButtonState();
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void registerWithCode(String phone, String verifyCode, String medicalId) {
        getView().closeIME();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("verifyCode", verifyCode);
        params.put("medicalId", medicalId);
        // This code type matches the one sendRegisterCode sends.
        params.put("codeType", "REGISTER");
        HttpRequestHelper.postFormDefault("portal.v2account.registerWithCode", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("注册失败");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response == null || !"000000".equals(response.getRespCode())) {
                    // The server message is used when present; a null response or blank message
                    // falls back to "注册失败".
                    getView().onError(response == null || TextUtils.isEmpty(response.getRespMsg()) ? "注册失败" : response.getRespMsg());
                } else {
                    LoginVO loginVO = ResponseParser.parseObject(response, LoginVO.class);
                    if (loginVO == null) {
                        getView().onError("注册成功,登录失败");
                        return;
                    }
                    // The session is stored, the token persisted and the event posted before
                    // onSuccess is called.
                    SessionManager.getInstance().setLoginInfo(loginVO);
                    AppPreferences.setUserLoginToken(loginVO.getUserLoginToken());
                    getView().showToast("注册成功,继续开通账户操作");
                    EventBus.getDefault().post(new MessageEvent2(120));
                    getView().onSuccess();
                }
            }
        });
    }

    public void onDestroy() {
        cancelCountDown();
        // After this, startCountDown would throw NullPointerException, while repeated
        // cancelCountDown calls stay harmless because of its null check.
        countDownTimer = null;
    }

    /**
     * 根据定位信息加载最近的医院
     */
    public void loadLocalGuide() {
        // ds[0] is sent as bdLng and ds[1] as bdLat, so the array must hold at least two values.
        double[] ds = LocationUtil.getInstance().getLastKnownLocation();
        final Map<String, String> params = new ArrayMap<>();
        params.put("orderType", "dis");
        // String concatenation uses Double's default text form, for example 116.4 becomes "116.4".
        params.put("bdLng", "" + ds[0]);
        params.put("bdLat", "" + ds[1]);
        HttpRequestHelper.postFormDefault("basis.app.localMedicalGuide", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response == null || !"000000".equals(response.getRespCode())) {
                    // Failures pass an empty string when there is no server message, and the same
                    // empty string is used on transport errors below.
                    getView().onError(response == null || TextUtils.isEmpty(response.getRespMsg()) ? "" : response.getRespMsg());
                } else {
                    LocalMedicalGuideDTO info = ResponseParser.parseObject(response, LocalMedicalGuideDTO.class);

                    // A reply whose body fails to parse still reaches the view as null.
                    getView().loadHospitalSummary(info);
                }
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("");
            }

        });
    }

    /**
     * 发送注册验证码
     */
    public void sendRegisterCode(final String phone) {
        getView().closeIME();
        Map<String, String> params = new HashMap<>();
        params.put("phone", phone);
        params.put("codeType", "REGISTER");
        HttpRequestHelper.postFormDefault("portal.v2account.sendCode", params, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                getView().onError("短信发送失败，请重试");
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                // closeDialog is called only once a non-null response arrives; a null response or
                // a transport error reports an error without calling it.
                if (response == null) {
                    getView().onError("短信发送失败，请重试");
                    return;
                }
                getView().closeDialog();
                switch (response.getRespCode()) {
                    case "000000":
                        // The analytics event is logged only when the code is actually sent.
                        com.umeng.analytics.MobclickAgent.onEvent(MyApplication.instance, "GetRegisterCode");
                        getView().showToast(StringUtils2.isEmpty(response.getRespMsg()) ? "短信发送成功" : response.getRespMsg());
                        // The presenter's timer is not started here; startCountDown does that.
                        getView().showCountDown();
                        break;
                    // Code 050004 opens the sign-in dialog instead of a toast.
                    case "050004":
                        getView().showBeSigninDialog();
                        break;
                    default:
                        // Other codes show the server message as it is, with no fallback text.
                        getView().showToast(response.getRespMsg());
                        break;
                }

            }
        });
    }

    /**
     * 开始倒计时
     */
    public void startCountDown() {
        // Calling start again while the countdown is running restarts it from 60 seconds.
        countDownTimer.start();
    }
}
