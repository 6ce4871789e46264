/*
 * Runs the hospital home's settlement entry against the local portal: the pending list, a bill's
 * detail, the choice of payment channel, and a paid result passed back through
 * PayResultDispatcher. The portal's in-memory store serves as the gateway's record of each order.
 * Tests read it to check payStatus, or edit it to simulate a bill settled elsewhere. The other
 * tests check that the list fetches again on resume, that answers arriving in either order reach
 * the right tab, and what happens when the portal names no hospital. The portal is started before
 * each test and stopped after it.
 */
package com.taltalio.ehealthcard.guide.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.home.activity.SuccessActivity;
import com.taltalio.ehealthcard.home.bean.Success;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import pay.result.PayResponse;
import pay.result.PayResultDispatcher;
import standin.portal.PortalServer;

/** A pending outpatient settlement paid from the hospital home's "诊间结算" entry. */
@RunWith(RobolectricTestRunner.class)
public class PendingSettlementTest {

    @Before
    public void setUp() throws Exception {
        PortalTestSupport.startPortal();
        // Sign-in happens after the portal starts, because signing in talks to the portal.
        GuideTestSupport.signIn();
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void pendingSettlementIsPaidThroughThePaySdk() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 8);   // 诊间结算
        MisListActivity list = GuideTestSupport.next(home, MisListActivity.class);
        RecyclerView pending = list.findViewById(R.id.mis_list);
        // waitFor keeps polling until the list's answer has arrived with its single pending bill.
        PortalTestSupport.waitFor(() -> pending.getAdapter().getItemCount() == 1);

        GuideTestSupport.row(pending, 0).performClick();
        MisDetailActivity detail = GuideTestSupport.next(list, MisDetailActivity.class);
        // Two fee lines, with 60.0 as the self-paid part.
        assertEquals(2, ((RecyclerView) detail.findViewById(R.id.mis_detail_list)).getAdapter().getItemCount());
        assertEquals("60.0元", ((TextView) detail.findViewById(R.id.mis_detail_self)).getText().toString());
        detail.findViewById(R.id.submit).performClick();

        MisCountActivity count = GuideTestSupport.next(detail, MisCountActivity.class);
        RecyclerView channels = count.findViewById(R.id.channel_list);
        // Submit is pressed only after both channels have arrived.
        PortalTestSupport.waitFor(() -> channels.getAdapter().getItemCount() == 2);
        count.findViewById(R.id.submit).performClick();   // the first channel: 支付宝
        // the Alipay stand-in answers unpaid: the SDK's message shows and the order stays unpaid
        PortalTestSupport.waitFor(() -> "not paid: no Alipay client".equals(ShadowToast.getTextOfLatestToast()));
        // The first settleRecords row is the order this submit created, tied to the bill's voucher
        // number.
        JSONObject order = PortalServer.store().table("settleRecords").getJSONObject(0);
        assertEquals("V001", order.getString("voucherNo"));
        assertEquals("init", order.getString("payStatus"));

        // paid after all: the gateway marks the order paid and the SDK answers success (9000)
        order.put("payStatus", "succ");
        PayResponse paid = PayResultDispatcher.buildResponse(9000, "支付成功", "支付宝支付");
        // The response goes through the dispatcher's global path to whichever screen is waiting on
        // the payment.
        PayResultDispatcher.deliverGlobalResponse(paid);
        PortalTestSupport.waitFor(count::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(count).getResultCode());
        SuccessActivity done = GuideTestSupport.next(count, SuccessActivity.class);
        assertEquals("支付成功", ((Success) done.getIntent().getSerializableExtra("successBean")).getTitle());
        // The pending bill the list showed, row 0 of waitPays, is settled as well.
        assertEquals("succ", PortalServer.store().table("waitPays").getJSONObject(0).getString("payStatus"));
    }

    @Test
    public void theInpatientTabIsFetchedAgainWhenTheListComesBack() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 8);   // 诊间结算
        PortalTestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        // The activity is built by hand so that its controller is kept and the test can pause and
        // resume it.
        ActivityController<MisListActivity> screen =
                Robolectric.buildActivity(MisListActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        MisListActivity list = screen.get();
        RecyclerView pending = list.findViewById(R.id.mis_list);
        PortalTestSupport.waitFor(() -> pending.getAdapter().getItemCount() == 1);
        list.findViewById(R.id.mis_check_btn2).performClick();   // the in-patient tab
        // mData holds the rows of the tab on show, here the in-patient bill V002.
        PortalTestSupport.waitFor(() -> pending.getAdapter().getItemCount() == 1 && "V002".equals(list.mData.get(0).getVoucherNo()));

        // settled meanwhile: back on the list, the in-patient tab no longer shows it
        PortalServer.store().table("waitPays").getJSONObject(1).put("payStatus", "succ");
        // Resuming makes the list fetch the current tab again.
        screen.pause().resume();
        PortalTestSupport.settle();
        assertEquals(0, pending.getAdapter().getItemCount());
    }

    @Test
    public void eachTabKeepsItsOwnRowsWhenSwitchedBeforeTheFirstAnswer() throws Exception {
        IndexNewActivity home = GuideTestSupport.firstHospitalHome();
        GuideTestSupport.menu(home, 8);   // 诊间结算
        PortalTestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        MisListActivity list;
        // the portal holds its answers until the in-patient tab is chosen: the out-patient answer
        // is still on its way when the in-patient request goes out
        synchronized (PortalServer.store()) {
            list = Robolectric.buildActivity(MisListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
            list.findViewById(R.id.mis_check_btn2).performClick();
        }
        PortalTestSupport.settle();

        // Each answer goes to its own tab's list, not to the tab on show when it arrives: V002 to
        // mData, V001 to mOutData.
        assertEquals(1, list.mData.size());
        assertEquals("V002", list.mData.get(0).getVoucherNo());
        assertEquals(1, list.mOutData.size());
        assertEquals("V001", list.mOutData.get(0).getVoucherNo());
    }

    @Test
    public void aListOpenedWithoutAHospitalStaysEmptyWhenNoHospitalIsAnswered() throws Exception {
        // the portal has no hospital to answer (the table counts as seeded, so it stays empty)
        PortalServer.store().table("guideSeeded").add("guideHospitals");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MisListActivity.class);
        intent.putExtra("param", "01");   // the out-patient list, for the hospital chosen last
        MisListActivity list = Robolectric.buildActivity(MisListActivity.class, intent).setup().get();
        PortalTestSupport.settle();

        // No hospital came back, so medicalGuideDTO stays null and no bills are fetched.
        assertEquals(null, list.medicalGuideDTO);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.mis_list)).getAdapter().getItemCount());
    }
}
