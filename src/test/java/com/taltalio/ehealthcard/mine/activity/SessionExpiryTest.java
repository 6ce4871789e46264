/*
 * Checks that when the portal drops a session, a call that needs the session fails with an
 * IOException carrying the re-login message. The app then clears its session id and starts
 * LoginActivity with reLogin set. Signing in again on that screen gives PHONE a new portal
 * session. setUp points HttpClientManager at the started portal before any Retrofit call is made.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.base.BaseEntity;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.taltalio.ehealthcard.home.bean.UserLoginToken;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SessionExpiryTest {

    /** A unified-api call over the app's Retrofit path, as the *Model classes make them. */
    interface Api {
        /**
         * Posts to the app's unified-api path; the serviceId entry in the body selects the portal
         * operation.
         */
        @POST("ehc-portal-app/app/unifyapi")
        Call<BaseEntity> post(@Body Map<String, String> body);
    }

    @Before
    public void setUp() {
        PortalTestSupport.startPortal();
        // Must run before getRetrofit is used, so that calls reach the portal started just above.
        HttpClientManager.getInstance().init(PortalServer.baseUrl(), null);
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void anExpiredSessionSendsTheUserBackToLogin() throws Exception {
        // Registers a login token on the server and stores the same token on the device, so
        // autoLogin can sign in with it.
        PortalServer.store().loginTokens.put("earlier-token", PHONE);
        UserLoginToken token = new UserLoginToken();
        token.setTokenLogin("earlier-token");
        AppPreferences.setUserLoginToken(token);
        LoginHelper.autoLogin(null);
        waitFor(() -> SessionManager.getInstance().isLoggedIn());

        // the portal drops the session (expiry); the next call that needs it is refused
        PortalServer.store().sessions.clear();
        Map<String, String> body = new HashMap<>();
        body.put("serviceId", "portal.app.modifyLoginPass");
        body.put("oldPass", "Abc12345");
        body.put("newPass", "Abc12346");
        Call<BaseEntity> call = HttpClientManager.getInstance().getRetrofit().create(Api.class).post(body);
        // The refusal surfaces as an IOException thrown from execute, not as a response body.
        assertEquals("登录已失效，请重新登录", assertThrows(IOException.class, call::execute).getMessage());

        // LoginActivity is started some time after the failed call, so the test peeks until an
        // intent exists and only then takes it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("reLogin", false));
        // String.valueOf turns null into "null", and replace strips it, so both a null and an
        // empty session id pass.
        assertEquals("", String.valueOf(CommonUserInfos.getInstance().getSessionId()).replace("null", ""));

        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
        // LoginActivity shows the re-login toast when started with this intent.
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        activity.loginUsername.setText(PHONE);
        activity.loginPassword.setText(PortalTestSupport.PASSWORD);
        activity.cbProtocol.setChecked(true);
        activity.mLogin.performClick();
        waitFor(() -> activity.isFinishing());
        // The session id that SessionManager now holds maps to PHONE in the portal store.
        assertEquals(PHONE, PortalServer.store().sessionPhone(SessionManager.getInstance().getSessionId()));
    }
}
