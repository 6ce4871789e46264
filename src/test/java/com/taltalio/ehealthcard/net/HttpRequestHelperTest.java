/*
 * Runs requests through HttpRequestHelper and PortalCall against the portal server, then checks
 * the answers and the server's store. The sequence it covers is a login that creates a session, a
 * protected call refused without that session and served once it is set, a refused login, and a
 * call blocked by a missing network. It also checks generic entity parsing and AES-encrypted
 * results. CommonUserInfos is a shared singleton, so it is released before and after each test,
 * keeping a session id from carrying over into the next one.
 */
package com.taltalio.ehealthcard.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.alibaba.fastjson.JSONObject;
import com.kaozhibao.mylibrary.http.XBaseResponse;
import com.kaozhibao.mylibrary.network.callback.JsonResponseCallback;
import com.kaozhibao.mylibrary.utils.NetworkUtils;
import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.utils.AppConfig2;
import com.lorvivan.ehui.utils.CryptoUtils;
import com.taltalio.ehealthcard.home.bean.LoginVO;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.net.utils.NetUtils;
import com.taltalio.ehealthcard.net.utils.ResponseParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import standin.portal.PortalServer;

/** The unified-api path every screen's data takes: HttpRequestHelper -> portal -> XBaseResponse. */
@RunWith(RobolectricTestRunner.class)
public class HttpRequestHelperTest {

    @Before
    public void setUp() {
        PortalCall.startPortal();
        // Clears any session id left in the singleton, so the first protected call below really
        // goes out without one.
        CommonUserInfos.getInstance().release();
    }

    @After
    public void tearDown() {
        PortalServer.stop();
        // Releasing again leaves no session set for tests in other classes.
        CommonUserInfos.getInstance().release();
    }

    /**
     * Both protected calls send the same change, so the second call's success shows up as password
     * Abc12346 in the store.
     */
    private static Map<String, String> passwordChange() {
        Map<String, String> change = new HashMap<>();
        change.put("oldPass", "Abc12345");
        change.put("newPass", "Abc12346");
        return change;
    }

    @Test
    public void loginAnswerCarriesTheSessionThatLaterCallsSend() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", "13800000001");
        params.put("password", "Abc12345");
        XBaseResponse login = PortalCall.post("portal.app.login", params);
        assertEquals("000000", login.getRespCode());
        JSONObject vo = ResponseParser.parseObject(login, JSONObject.class);
        String sessionId = vo.getString("sessionId");
        // The returned sessionId must be a key in the portal's sessions map, mapped to the phone
        // that logged in.
        assertEquals("13800000001", PortalServer.store().sessions.get(sessionId));

        // without the session the portal refuses; with it (as SessionManager sets it) it serves
        assertEquals("050073", PortalCall.post("portal.app.modifyLoginPass", passwordChange()).getRespCode());
        // Only after this line does the same request get "000000" instead of "050073".
        CommonUserInfos.getInstance().setSessionId(sessionId);
        assertEquals("000000", PortalCall.post("portal.app.modifyLoginPass", passwordChange()).getRespCode());
        assertEquals("Abc12346", PortalServer.store().account("13800000001").getString("password"));
    }

    @Test
    public void wrongPasswordAnswersTheRefusalWithItsMessage() throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("username", "13800000001");
        params.put("password", "nope");
        XBaseResponse answer = PortalCall.post("portal.app.login", params);
        assertEquals("050002", answer.getRespCode());
        assertEquals("用户名或密码错误", answer.getRespMsg());
        // A refused answer carries no object, so parseObject gives null rather than an empty one.
        assertNull(ResponseParser.parseObject(answer, JSONObject.class));
        // No session is created on a failed login.
        assertTrue(PortalServer.store().sessions.isEmpty());
    }

    @Test
    public void withoutANetworkNothingIsSentAndTheCallerHearsWhy() throws Exception {
        // NetworkUtils must be initialised with the application before it can check connectivity.
        NetworkUtils.init(RuntimeEnvironment.getApplication());
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the original network can be put back once the call is made.
        NetworkInfo connected = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        // A one-element array lets the anonymous callback store the error it receives.
        final Exception[] error = new Exception[1];
        HttpRequestHelper.postFormDefault("portal.app.login", null, new JsonResponseCallback<XBaseResponse>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                error[0] = e;
            }

            @Override
            public void onResponse(XBaseResponse response, int id) {
            }
        });
        // Restored before any assertion runs, so a failing assert still leaves the network in
        // place.
        shadowOf(cm).setActiveNetworkInfo(connected);
        // error[0] is read straight after the call with no wait, so the error callback must
        // already have run inside postFormDefault; otherwise this line throws
        // NullPointerException.
        assertEquals("网络无连接", error[0].getMessage());
        // Neither a failed login nor a session was recorded, so nothing reached the portal.
        assertTrue(PortalServer.store().failedLogins.isEmpty() && PortalServer.store().sessions.isEmpty());
    }

    @Test
    public void aGenericEntityTypeIsParsedWithItsElementType() throws Exception {
        // Holds whichever arrives first, the exception or the response.
        final Object[] outcome = new Object[1];
        HttpRequestHelper.postFormDefault("portal.app.login", PortalCall.params("username", "13800000001", "password", "Abc12345"),
                new JsonResponseCallback<BaseEntity<LoginVO>>(NetUtils.getConverter()) {
            @Override
            public void onError(Call call, Exception e, int id) {
                outcome[0] = e;
            }

            @Override
            public void onResponse(BaseEntity<LoginVO> response, int id) {
                outcome[0] = response;
            }
        });
        // The callback is asynchronous, so the test polls until one of the two branches has filled
        // the slot.
        PortalTestSupport.waitFor(() -> outcome[0] != null);
        // If onError had filled the slot, this cast would throw instead of reaching the session
        // check.
        LoginVO vo = ((BaseEntity<LoginVO>) outcome[0]).getParam();
        assertEquals("13800000001", PortalServer.store().sessions.get(vo.getSessionId()));
    }

    @Test
    public void encryptedResultsAreDecryptedBeforeParsing() {
        // Sets the app's keys before CryptoUtils encrypts, so the encryption below and the
        // decryption in parseList both use them.
        AppConfig2.init("app", "0123456789abcdef", "fedcba9876543210");
        XBaseResponse response = new XBaseResponse();
        response.setRespCode("000000");
        response.setEncryptType("AES");
        response.setEncryptData(CryptoUtils.encrypt("[{\"picKey\":\"a\"},{\"picKey\":\"b\"}]"));
        // Index 1 of the decrypted two-element list holds picKey "b".
        assertEquals("b", ResponseParser.parseList(response, JSONObject.class).get(1).getString("picKey"));
    }
}
