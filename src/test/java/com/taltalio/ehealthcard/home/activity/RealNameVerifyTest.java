/*
 * Checks real-name verification by bank card. Before each test, the stored account's certLevel is
 * set to "02" before signing in. The test then opens the real-name page, taps the bank-card way,
 * builds the step screen, fills in the bank card and phone, and requests a code. The code is known
 * to have been sent once the portal's code map holds the key "HIGHCERT:" plus the phone. Each test
 * then submits the right or a wrong code and checks the next screen and the stored certLevel.
 * nextScreen treats a start of the login screen as no screen.
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/**
 * Real-name verification by bank card: the real-name page's bank-card way opens the step screen
 * (its callers in the mine tab are the account and FAQ screens), a code goes to the phone, and the
 * code certifies the account.
 */
@RunWith(RobolectricTestRunner.class)
public class RealNameVerifyTest {

    private static final String BANK_CARD = "6222021234567890128";

    private RealNameVerifyStepActivity step;

    @Before
    public void openStep() throws Exception {
        PortalTestSupport.startPortal();
        // Set before signIn so that the session begins at this level.
        PortalServer.store().account(PHONE).put("certLevel", "02");
        PortalTestSupport.signIn();
        RealNameVerifyActivity page = Robolectric.buildActivity(RealNameVerifyActivity.class).setup().get();
        page.findViewById(R.id.ll_verify_type_bank_card).performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        step = Robolectric.buildActivity(RealNameVerifyStepActivity.class, next).setup().get();
        ((EditText) step.findViewById(R.id.et_bank)).setText(BANK_CARD);
        ((EditText) step.findViewById(R.id.et_phone_num)).setText(PHONE);
        step.findViewById(R.id.identify_btn).performClick();
        // The tests read the issued code from this map, so they may only continue once the key
        // exists.
        waitFor(() -> PortalServer.store().codes.containsKey("HIGHCERT:" + PHONE));
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void theCodeCertifiesTheAccountAndShowsTheSuccessPage() throws Exception {
        ((EditText) step.findViewById(R.id.et_verify_code)).setText(PortalServer.store().codes.get("HIGHCERT:" + PHONE));
        step.findViewById(R.id.verify_bank_submit).performClick();

        waitFor(() -> nextScreen() != null);
        assertEquals(RealNameVerifySuccessActivity.class.getName(), nextScreen().getComponent().getClassName());
        JSONObject account = PortalServer.store().account(PHONE);
        // The right code raises certLevel from "02" to "03" and adds certify way "01".
        assertEquals("03", account.getString("certLevel"));
        assertTrue(account.getJSONArray("certifyWays").contains("01"));
    }

    @Test
    public void aWrongCodeShowsThePortalsMessageAndCertifiesNothing() throws Exception {
        ((EditText) step.findViewById(R.id.et_verify_code)).setText("000000".equals(PortalServer.store().codes.get("HIGHCERT:" + PHONE)) ? "111111" : "000000");
        step.findViewById(R.id.verify_bank_submit).performClick();

        waitFor(() -> toasted("验证码错误"));
        assertNull(nextScreen());
        // A wrong code leaves the stored level at "02".
        assertEquals("02", PortalServer.store().account(PHONE).getString("certLevel"));
    }

    /**
     * peek leaves the Intent recorded. A start of any screen whose class name ends in
     * LoginActivity is reported as null, the same as no start.
     */
    private Intent nextScreen() {
        Intent next = shadowOf(step).peekNextStartedActivity();
        return next != null && !next.getComponent().getClassName().endsWith("LoginActivity") ? next : null;
    }

    private static boolean toasted(String text) {
        return ShadowToast.showedToast(text);
    }
}
