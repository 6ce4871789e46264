/*
 * Runs the pay SDK's cashier flow against PortalServer. PayLauncher.startPay records an intent for
 * CashierActivity, the test builds that activity, and the cashier loads the charge and its
 * channels from rows the test wrote into the server's tables. Results reach the test through the
 * callback passed to startPay and are collected in a list, so the list's size shows how many were
 * delivered. Server answers arrive on other threads, so waitFor idles the main looper between
 * checks.
 */
package com.taltalio.paysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.paysdk.activity.CashierActivity;
import com.taltalio.paysdk.net.ApiConfig;
import com.taltalio.paysdk.utils.PayLauncher;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import pay.result.PayResponse;
import standin.portal.PortalServer;

@RunWith(RobolectricTestRunner.class)
public class CashierPayTest {

    @After
    public void tearDown() {
        PortalServer.stop();
    }

    @Test
    public void pickingAChannelInTheCashierEndsUnpaidAndLeavingReportsCancelled() throws Exception {
        // ApiConfig is the pay SDK's own address setting, separate from the app's ApiEndpoints, so
        // it is pointed at the fresh server here.
        ApiConfig.baseUrl = PortalServer.start();
        JSONObject charge = new JSONObject();
        charge.put("chargeNo", "C100");
        charge.put("appName", "挂号费");
        charge.put("chargeAmt", "12.50");
        // This charge uses chargeStat "1"; the second test stores "0" to reach the already-paid
        // case.
        charge.put("chargeStat", "1");
        PortalServer.store().table("charges").add(charge);
        // The two channels are stored in this order, so the cashier's channel view at index 1 is
        // the second one.
        for (String[] c : new String[][]{{"wx", "微信"}, {"ALI", "支付宝"}}) {
            JSONObject channel = new JSONObject();
            channel.put("channelId", c[0]);
            channel.put("channelName", c[1]);
            PortalServer.store().table("payChannels").add(channel);
        }

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<PayResponse> results = new ArrayList<>();
        Thread.sleep(1100);                       // PayLauncher's one-second repeat lock
        PayLauncher.getInstance().startPay(host, "C100", results::add);
        // startPay only records the cashier intent under Robolectric, so the activity has to be
        // built from it by hand.
        Intent intent = shadowOf(host).getNextStartedActivity();
        CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class, intent).setup().get();

        final LinearLayout channels = cashier.findViewById(R.id.ll_channel);
        // The channel views appear only after the channel answer is applied, so a count of 2 shows
        // it arrived.
        waitFor(() -> channels.getChildCount() == 2);
        assertEquals("12.50", ((TextView) cashier.findViewById(R.id.tv_amount)).getText().toString());

        channels.getChildAt(1).performClick();   // 支付宝
        Thread.sleep(1100);                       // PayLauncher's one-second repeat lock
        cashier.findViewById(R.id.btn_submit).performClick();
        // the order's answer waits on the main looper; the SDK pays it only once its one-second
        // lock (cleared by a timer thread) is free, so leave that thread room on a busy machine
        Thread.sleep(2000);
        // String.valueOf turns a missing toast into "null", so contains() does not throw while
        // polling.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("not paid"));
        assertTrue(results.isEmpty());            // an unpaid answer keeps the cashier open

        cashier.findViewById(R.id.iv_back).performClick();
        // Leaving through the back button is what delivers the single result, and it carries
        // CODE_6001 rather than success.
        assertEquals(1, results.size());
        assertEquals(PayResponse.CODE_6001, results.get(0).getErrCode());
        assertFalse(results.get(0).isSuccess());
        assertTrue(cashier.isFinishing());
    }

    @Test
    public void anAlreadyPaidOrderIsReportedAndTheCashierCloses() throws Exception {
        ApiConfig.baseUrl = PortalServer.start();
        JSONObject charge = new JSONObject();
        charge.put("chargeNo", "C200");
        charge.put("chargeAmt", "8.00");
        charge.put("chargeStat", "0");
        PortalServer.store().table("charges").add(charge);

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final List<PayResponse> results = new ArrayList<>();
        Thread.sleep(1100);                       // PayLauncher's one-second repeat lock
        PayLauncher.getInstance().startPay(host, "C200", results::add);
        final CashierActivity cashier = Robolectric.buildActivity(CashierActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        // No click is needed here: the result arrives and the cashier finishes once the paid
        // charge has loaded.
        waitFor(() -> !results.isEmpty());
        assertEquals(6010, results.get(0).getErrCode());
        assertFalse(results.get(0).isSuccess());
        assertTrue(cashier.isFinishing());
    }

    /**
     * Polls up to 400 times, sleeping 50 ms before each looper idle, about twenty seconds in all.
     * If the condition still does not hold, it fails with a bare assertion.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400 && !done.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.call());
    }
}
