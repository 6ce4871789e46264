/*
 * Covers claiming a card with a name and ID number on an account that has none. Setup first edits
 * the portal's record of the signed-in phone: it empties its cards and drops its name and idNo,
 * and only then signs in. It next builds SigninVerifyTypeActivity, taps its ID option and builds
 * VerifyByNameAndId from the intent that option started. Each test fills both fields through
 * submit(). It then checks either the started ReceiveEhCardActivity against the card the portal
 * created, or a refusal toast with nothing started and no card added.
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.mine.activity.SigninVerifyTypeActivity;
import com.taltalio.ehealthcard.mine.utils.SessionManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/**
 * Claiming the e-health card with name and ID number: an account with no card is sent to the
 * verify-type screen, whose ID way opens this screen; the claimed card is shown next.
 */
@RunWith(RobolectricTestRunner.class)
public class VerifyByNameAndIdTest {

    private VerifyByNameAndId screen;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        // These edits come before signIn so the session that sign-in opens already sees an account
        // with no card and no identity.
        JSONObject account = PortalServer.store().account(PHONE);
        account.put("cards", new JSONArray());
        account.remove("name");
        account.remove("idNo");
        PortalTestSupport.signIn();
        SigninVerifyTypeActivity type = Robolectric.buildActivity(SigninVerifyTypeActivity.class).setup().get();
        type.findViewById(R.id.ll_verify_type_id).performClick();
        // Built from the started intent rather than on its own, so the screen gets whatever extras
        // the verify-type screen passes.
        screen = Robolectric.buildActivity(VerifyByNameAndId.class, shadowOf(type).getNextStartedActivity()).setup().get();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void nameAndIdClaimTheCardAndShowIt() throws Exception {
        submit("王小明", "340104198503120027");

        // The card screen starts only once the portal has answered the claim; peek waits, get then
        // consumes.
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReceiveEhCardActivity.class.getName(), next.getComponent().getClassName());
        // The account's cards array was emptied in setup, so index 0 is the card this claim
        // created.
        JSONObject card = PortalServer.store().account(PHONE).getJSONArray("cards").getJSONObject(0);
        assertEquals("340104198503120027", card.getString("idNo"));
        ReceiveEhCardActivity shown = Robolectric.buildActivity(ReceiveEhCardActivity.class, next).setup().get();
        // Compared with the number the portal stored rather than a fixed value, so it holds
        // whatever number the portal assigns.
        assertEquals(card.getString("cardNo"), ((TextView) shown.findViewById(R.id.tv_eh_card_no)).getText().toString());
        // the screen signs in again for the claimed card: let that answer arrive before the portal stops,
        // or its failure reaches the next test (through the sign-in callback an earlier screen left)
        waitFor(() -> card.getString("id").equals(SessionManager.getInstance().getCurrentCardId()));
    }

    @Test
    public void anIdAlreadyClaimedElsewhereShowsThePortalsMessage() throws Exception {
        // A second account already holding the same idNo, written straight into the accounts table
        // so the portal's duplicate check finds it.
        JSONObject other = new JSONObject();
        other.put("userId", 1099);
        other.put("phone", "13900000009");
        other.put("idNo", "340104198503120027");
        PortalServer.store().table("accounts").add(other);

        submit("王小明", "340104198503120027");

        waitFor(() -> ShadowToast.showedToast("该身份证号已领取电子健康卡"));
        // A null peek means the screen started nothing after the refusal.
        assertNull(shadowOf(screen).peekNextStartedActivity());
        // Still the empty array from setup: the refused claim added no card.
        assertEquals(0, PortalServer.store().account(PHONE).getJSONArray("cards").size());
    }

    /**
     * Sets both fields before the tap, since the submit button reads them when clicked.
     */
    private void submit(String name, String idNo) {
        ((EditText) screen.findViewById(R.id.et_verify_by_name)).setText(name);
        ((EditText) screen.findViewById(R.id.et_verify_by_id)).setText(idNo);
        screen.findViewById(R.id.bt_verify_by_name_and_id_submit).performClick();
    }
}
