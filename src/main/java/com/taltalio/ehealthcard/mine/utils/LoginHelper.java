/*
 * Runs account tasks that need no screen. autoLogin trades a stored login token for a session and
 * reports the outcome through an EventBus MessageEvent2 and an optional callback. syncFamilyCount
 * stores how many family members the server lists. Both post through HttpRequestHelper and return
 * at once, without sending a request, when the needed local state is missing: a token, or an ID
 * number in the session.
 */
package com.taltalio.ehealthcard.mine.utils;

import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.home.bean.UserLoginToken;
import com.taltalio.ehealthcard.net.HttpRequestHelper;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;
import com.taltalio.ehealthcard.net.utils.StringUtils2;
import com.taltalio.ehealthcard.utils.AppPreferences;
import event.MessageEvent2;
import org.greenrobot.eventbus.EventBus;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class LoginHelper {

    // 软引用保存callback
    private static SoftReference<LoginCallback> callbackRef;

    /**
     * 同步家庭成员信息
     */
    public static void syncFamilyCount() {
        // 获取family
        if (StringUtils2.isEmpty(SessionManager.getInstance().getIdNo())){
            return;
        }
        // Sends no parameters. Network errors and rejected responses are ignored, and only the
        // list size is kept; the list itself is discarded.
        HttpRequestHelper.postFormDefault("portal.family.getFamilyNew", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {

            @Override
            public void onError(Call call, Exception e, int id) {

            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response != null && "000000".equals(response.getRespCode())) {
                    List<FamilyVO> familyList = ResponseParser.parseList(response,FamilyVO.class);
                    if (familyList!=null){
                        AppPreferences.setFamilyMemberCount(familyList.size());
                    }
                }
            }
        });
    }

    /**
     * 自动登录
     */
    public static void autoLogin(LoginCallback callback) {
        UserLoginToken token = AppPreferences.getUserLoginToken();
        if (token == null || StringUtils2.isEmpty(token.getTokenLogin())) {
            return;
        }
        if (callback != null) {
            // The callback is held softly in a static field, so the GC may clear it, and
            // notifications are then skipped. A null callback leaves the previous one in place,
            // and that earlier callback receives this attempt's result.
            callbackRef = new SoftReference<>(callback);
        }
        HashMap<String, Object> formMap = new HashMap<>();
        formMap.put("token", token.getTokenLogin());
        HttpRequestHelper.postForm("portal.app.autoLogin", formMap, false, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                if (callbackRef != null && callbackRef.get() != null) {
                    callbackRef.get().loginFail();
                }
                SessionManager.getInstance().clearLoginState();
                EventBus.getDefault().post(new MessageEvent2(102));
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
                if (response != null && "000000".equals(response.getRespCode())) {
                    LoginVO loginVO = ResponseParser.parseObject(response, LoginVO.class);
                    // The session is stored before event 101 is posted, so subscribers see the new
                    // login info. A success code with unparseable data only calls loginFail; it
                    // neither clears the session nor posts an event.
                    if (loginVO != null) {
                        SessionManager.getInstance().setLoginInfo(loginVO);
                        EventBus.getDefault().post(new MessageEvent2(101));
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().loginSuccess();
                        }
                    } else {
                        if (callbackRef != null && callbackRef.get() != null) {
                            callbackRef.get().loginFail();
                        }
                    }
                } else {
                    // A rejected token clears the login state and posts 102, the same as a network
                    // failure, and then notifies the callback.
                    SessionManager.getInstance().clearLoginState();
                    EventBus.getDefault().post(new MessageEvent2(102));
                    if (callbackRef != null && callbackRef.get() != null) {
                        callbackRef.get().loginFail();
                    }
                }
            }
        });

    }

    /**
     * 自动登录回调
     */
    public interface LoginCallback {
        void loginSuccess();

        void loginFail();
    }
}
