/*
 * Checks the token-based sign-in that runs at start-up, and logout. With a token that the portal
 * knows, WelcomeActivity signs in, and SessionManager holds the portal's session id and the
 * account's ID number. logout clears the device state at once and the portal session soon after.
 * An unknown token ends in loginFail with no session, and no stored token sends nothing. Each test
 * runs against a freshly started portal.
 */
package com.taltalio.ehealthcard.mine.utils;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.settle;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.taltalio.ehealthcard.WelcomeActivity;
import com.taltalio.ehealthcard.home.bean.UserLoginToken;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.RuntimeEnvironment;
import com.taltalio.ehealthcard.R;
import org.robolectric.RobolectricTestRunner;

import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Before
    public void setUp() {
        PortalTestSupport.startPortal();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    /** A token the portal handed out at an earlier login, as the app keeps it. */
    private void storeToken(String tokenLogin) {
        // Only the login token field is set; that is all autoLogin is given to work with.
        UserLoginToken token = new UserLoginToken();
        token.setTokenLogin(tokenLogin);
        AppPreferences.setUserLoginToken(token);
    }

    @Test
    public void startSignsInWithTheStoredTokenAndLogoutEndsTheSession() throws Exception {
        PortalServer.store().loginTokens.put("earlier-token", PHONE);
        storeToken("earlier-token");

        // Gives ShadowMediaPlayer a 2000 ms entry for the splash video resource, so the welcome
        // screen's player has media to play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
                + RuntimeEnvironment.getApplication().getPackageName() + "/" + R.raw.splash_video),
                new ShadowMediaPlayer.MediaInfo(2000, 0));
        // Building WelcomeActivity starts the sign-in with the stored token; the test waits for it
        // on the next line.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
        String sessionId = SessionManager.getInstance().getSessionId();
        // The portal session maps to PHONE, and the ID number comes from that account.
        assertEquals(PHONE, PortalServer.store().sessions.get(sessionId));
        assertEquals("340104199001011239", SessionManager.getInstance().getIdNo());

        // logout clears the device state before returning, as the next two asserts show. The
        // portal's session is removed later and is waited for, and the login token is removed from
        // the portal as well.
        SessionManager.getInstance().logout();
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertNull(AppPreferences.getUserLoginToken());
        waitFor(() -> !PortalServer.store().sessions.containsKey(sessionId));
        assertFalse(PortalServer.store().loginTokens.containsValue(PHONE));
    }

    @Test
    public void aTokenThePortalNoLongerKnowsLeavesTheUserSignedOut() throws Exception {
        storeToken("unknown-token");
        // A one-element array, so the anonymous callback can report failure to the waiting test.
        final boolean[] failed = new boolean[1];
        LoginHelper.autoLogin(new LoginHelper.LoginCallback() {
            @Override
            public void loginSuccess() {
            }

            @Override
            public void loginFail() {
                failed[0] = true;
            }
        });
        // "unknown-token" is not in the portal's loginTokens, so autoLogin ends in loginFail.
        waitFor(() -> failed[0]);
        assertFalse(SessionManager.getInstance().isLoggedIn());
        assertTrue(PortalServer.store().sessions.isEmpty());
    }

    @Test
    public void withoutAStoredTokenNothingIsSent() throws Exception {
        // With no stored token, autoLogin sends nothing; settle gives any stray request time to
        // show up before the checks.
        AppPreferences.setUserLoginToken(null);
        LoginHelper.autoLogin(null);
        settle();
        assertTrue(PortalServer.store().sessions.isEmpty());
        assertFalse(SessionManager.getInstance().isLoggedIn());
    }
}
