/*
 * Drives the account screen for the signed-in seed user and checks five things: the profile is
 * shown masked, logging out ends the session both locally and in the server's sessions map,
 * cancelling removes the account from the server store, and the social-security card can be
 * rebound and then unbound. Each effect is read straight from PortalServer's store, and next()
 * opens whichever screen the app launched afterwards.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.next;
import static com.taltalio.ehealthcard.mine.MineTestSupport.open;
import static com.taltalio.ehealthcard.mine.MineTestSupport.tap;
import static com.taltalio.ehealthcard.mine.MineTestSupport.tapInDialog;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.MineTestSupport;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/** The account page (the mine tab's user row): profile, social-security card, log out, cancel the account. */
@RunWith(RobolectricTestRunner.class)
public class AccountInfoTest {

    private AccountInfoActivity account;

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
        account = open(AccountInfoActivity.class, new Intent());
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    private JSONObject card() {
        // Reads the first entry of the account's cards array, so the seed account is expected to
        // have at least one card.
        return PortalServer.store().account(PHONE).getJSONArray("cards").getJSONObject(0);
    }

    @Test
    public void showsTheProfileAndLogoutEndsTheSession() throws Exception {
        assertEquals("测试用户", account.mAccountName.getText().toString());
        // The phone and card numbers come back masked, with only their ends kept.
        assertEquals("138****0001", account.mAccountPhone.getText().toString());
        assertEquals("A340*****0001", account.mSiCardNo.getText().toString());
        // The session id is captured before logout so that its removal from the server's sessions
        // map can be awaited afterwards.
        String session = SessionManager.getInstance().getSessionId();

        tap(account, R.id.login_out);
        tapInDialog(account, R.id.tv_confirm_positive);
        // This is checked without waiting, because the local session has already ended once the
        // confirm dialog has been tapped and drained; only the server-side removal is polled.
        assertFalse(SessionManager.getInstance().isLoggedIn());
        waitFor(() -> !PortalServer.store().sessions.containsKey(session));
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void cancellingTheAccountRemovesItFromThePortal() throws Exception {
        tap(account, R.id.clear_account);
        tapInDialog(account, R.id.tv_confirm_positive);
        // Deletion happens asynchronously; account(PHONE) returns null once the account is gone.
        waitFor(() -> PortalServer.store().account(PHONE) == null);
        waitFor(() -> !SessionManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void changingAndUnbindingTheSocialSecurityCard() throws Exception {
        tap(account, R.id.ll_account_info_si_card);
        ConfirmationInfoActivity info = (ConfirmationInfoActivity) next();
        assertEquals("您已绑定社保卡", info.mInfoChannel.getText().toString());

        // the cards registered under the user's name and ID number, picked from the wheel
        tap(info, R.id.bt_do_modify);
        // the loading dialog shows first, until the cards arrive: wait for the wheel (its confirm button) itself
        waitFor(() -> info.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getView() != null && f.getView().findViewById(R.id.btn_source_num_confirm) != null));
        // The wheel is confirmed without scrolling, so whatever card it shows first gets bound;
        // here that is 340100198800001.
        tapInDialog(info, R.id.btn_source_num_confirm);
        waitFor(() -> "社保卡绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("340100198800001", card().getString("cardNo"));
        // After a successful bind the app opens the account screen again.
        assertEquals(AccountInfoActivity.class, next().getClass());

        // The clock is moved on a second so that the unbind button accepts its tap.
        MineTestSupport.pass(1000);
        tap(info, R.id.bt_unbind_si_card);
        // In the unbind dialog the negative-id button is the one that goes ahead, as the toast
        // that follows confirms.
        tapInDialog(info, R.id.tv_confirm_negative);
        waitFor(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()));
        // Unbinding clears cardNo but leaves the card entry in place, so card() still finds it.
        assertNull(card().getString("cardNo"));
    }
}
