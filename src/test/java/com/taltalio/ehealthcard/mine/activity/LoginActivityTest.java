/*
 * Robolectric tests of LoginActivity against a freshly started portal. They cover password login,
 * the picture code that is required after three wrong passwords, the checks made before any
 * request, and SMS-code login. Each test builds its activity after startPortal, so requests go to
 * that run's portal. The results are read both from the app's SessionManager and AppPreferences
 * and from the portal's sessions, loginTokens, failedLogins, picCodes and codes.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PASSWORD;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.settle;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * A new activity is built for each test after the portal has started.
     */
    private LoginActivity activity;

    @Before
    public void setUp() {
        PortalTestSupport.startPortal();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /**
     * Always ticks the agreement box, so failures come only from the phone number, the password or
     * the picture code.
     */
    private void passwordLogin(String phone, String password) {
        activity.loginUsername.setText(phone);
        activity.loginPassword.setText(password);
        activity.cbProtocol.setChecked(true);
        activity.mLogin.performClick();
    }

    @Test
    public void passwordLoginOpensASessionOnThePortal() throws Exception {
        passwordLogin(PHONE, PASSWORD);
        waitFor(() -> activity.isFinishing());

        // A successful login finishes the screen with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The session id and the login token the app keeps must both map to the phone on the
        // portal. The phone also goes first in the remembered list.
        String sessionId = SessionManager.getInstance().getSessionId();
        assertEquals(PHONE, PortalServer.store().sessions.get(sessionId));
        String token = AppPreferences.getUserLoginToken().getTokenLogin();
        assertEquals(PHONE, PortalServer.store().loginTokens.get(token));
        assertEquals(PHONE, AppPreferences.getLoginPhones().get(0));
    }

    @Test
    public void wrongPasswordShowsTheMessageAndThenAsksForThePictureCode() throws Exception {
        for (int i = 1; i <= 3; i++) {
            // The toast count is taken before each try because each try shows the same text. Only
            // a rise in the count shows that this try's answer arrived.
            final int toasts = ShadowToast.shownToastCount();
            passwordLogin(PHONE, "wrong" + i);
            // The loop variable is copied into a final local so the lambda can capture it.
            final int n = i;
            // The portal counts failures per phone, so the wait is for exactly 1, 2, then 3.
            waitFor(() -> PortalServer.store().failedLogins.getOrDefault(PHONE, 0) == n);
            // the portal counts the failure before the app hears back: wait for the answer's toast
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            settle();
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        }
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // After the third failure, the picture-code row appears and loads a picture.
        waitFor(() -> activity.llPicCodeLayout.getVisibility() == View.VISIBLE);
        waitFor(() -> activity.ivPicCode.getDrawable() != null);

        // a wrong picture code is refused and a new picture comes; the right one is taken
        android.graphics.drawable.Drawable firstPicture = activity.ivPicCode.getDrawable();
        activity.etPicCode.setText("x");
        passwordLogin(PHONE, PASSWORD);
        waitFor(() -> "请输入正确的图形验证码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.getInstance().isLoggedIn());
        // Waits until the portal holds exactly one picture code, so the iterator below reads that
        // one.
        waitFor(() -> PortalServer.store().picCodes.size() == 1);
        // the new picture's answer sets its key and clears the field: it must be shown before the code is typed
        waitFor(() -> activity.ivPicCode.getDrawable() != firstPicture);
        settle();
        String code = PortalServer.store().picCodes.values().iterator().next();
        activity.etPicCode.setText(code);
        passwordLogin(PHONE, PASSWORD);
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void emptyFieldsAndUncheckedAgreementShowTheAppsMessages() throws Exception {
        // Every case here is refused on the device. Each toast is therefore there right after the
        // click, and settle then shows that the portal opened no session.
        activity.loginUsername.setText("");
        activity.mLogin.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        activity.loginUsername.setText(PHONE);
        activity.loginPassword.setText("");
        activity.mLogin.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        activity.loginPassword.setText(PASSWORD);
        activity.cbProtocol.setChecked(false);
        activity.mLogin.performClick();
        assertEquals("请先阅读并同意用户协议和隐私政策", ShadowToast.getTextOfLatestToast());
        settle();
        assertTrue(PortalServer.store().sessions.isEmpty());
    }

    @Test
    public void smsCodeLoginUsesTheCodeThePortalSent() throws Exception {
        activity.findViewById(com.taltalio.ehealthcard.R.id.btn_verify_code_login).performClick();
        assertEquals(View.VISIBLE, activity.llVerifyCodeLayout.getVisibility());
        settle();   // the binding's click debouncing re-enables clicks on the main looper
        activity.loginUsername.setText(PHONE);
        activity.mRequestVerifyCode.performClick();
        waitFor(() -> PortalServer.store().codes.containsKey("LOGIN:" + PHONE));

        // Picks a code sure to differ from the one sent: if the portal sent 000000 it types
        // 111111, otherwise 000000.
        activity.mVerifyCodeView.setText("000000".equals(PortalServer.store().codes.get("LOGIN:" + PHONE)) ? "111111" : "000000");
        activity.cbProtocol.setChecked(true);
        activity.mLogin.performClick();
        waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(SessionManager.getInstance().isLoggedIn());

        activity.mVerifyCodeView.setText(PortalServer.store().codes.get("LOGIN:" + PHONE));
        activity.mLogin.performClick();
        waitFor(() -> activity.isFinishing());
        // The portal maps the app's session id back to the signed-in phone.
        assertEquals(PHONE, PortalServer.store().sessionPhone(SessionManager.getInstance().getSessionId()));
        assertNotNull(AppPreferences.getUserLoginToken());
    }
}
