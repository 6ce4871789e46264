/*
 * Exercises top-ups from the home tab against a local portal with a signed-in user; open builds
 * MainActivity, keeps its home fragment and waits for its three menu pages. The first test goes
 * from grid position 5 through the hospital chooser, the recharge and confirm screens, accepts the
 * distance warning, then reads the order from the server's rechargeOrders table, sees the unpaid
 * toast and finds the order as 未支付 in the bill list and its detail. The second puts a linked
 * member without a card first and checks that the picker's confirm still hands FA01 on. Each
 * screen is built by Robolectric from the intent the previous one started.
 */
package com.taltalio.ehealthcard.home;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.home.activity.CheckActivity;
import com.taltalio.ehealthcard.home.activity.CheckDetailActivity;
import com.taltalio.ehealthcard.home.activity.HospitalChooseActivity;
import com.taltalio.ehealthcard.home.activity.SurePayActivity;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.fragment.HomePageFragment;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/**
 * Topping up a hospital account from the home tab's menu: hospital, amount and channel, then the
 * pay SDK; the payment channel answers unpaid, so the order stays unpaid and the bill list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {

    /**
     * Built in open; next() reads intents started from it.
     */
    private MainActivity main;
    /**
     * The home tab's fragment, whose view holds the menu pager and the bill entry.
     */
    private HomePageFragment home;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        PortalTestSupport.signIn();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = GuideTestSupport.homeTab(main);
        ViewPager pages = home.getView().findViewById(R.id.home_vp);
        // The pager's adapter is filled after the menu loads; three pages must exist before any
        // test clicks a grid item.
        waitFor(() -> pages.getAdapter().getCount() == 3);
    }

    @After
    public void tearDown() {
        PortalTestSupport.stopPortal();
    }

    @Test
    public void anUnpaidTopUpStaysUnpaidAndIsBilled() throws Exception {
        // menu item 6 "充值缴费" -> the hospital chooser -> the first hospital
        ViewPager pages = home.getView().findViewById(R.id.home_vp);
        pages.setCurrentItem(0, false);
        ((GridView) ((FrameLayout) pages.getChildAt(0)).getChildAt(0)).performItemClick(null, 5, 5);
        // performItemClick at position 5 is the sixth menu item; next() finds the chooser intent
        // whether it was started from main or from the application.
        HospitalChooseActivity chooser = Robolectric.buildActivity(HospitalChooseActivity.class, next()).setup().get();
        RecyclerView hospitals = chooser.findViewById(R.id.rv_hospital);
        waitFor(() -> hospitals.getAdapter().getItemCount() > 0);
        // Rows become child views only after a layout pass, so layout() runs before getChildAt(0)
        // reads the first hospital.
        layout(hospitals);
        hospitals.getChildAt(0).performClick();

        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get();
        TextView balance = recharge.findViewById(R.id.recharge_balance);
        // Both the balance text and the channel rows arrive asynchronously and are awaited
        // together.
        waitFor(() -> balance.getText().length() > 0 && ((RecyclerView) recharge.findViewById(R.id.channel_list)).getAdapter().getItemCount() > 0);
        // The balance reads a yen sign, a no-break space, then the amount with two decimals.
        assertEquals("\u00a5 126.50", balance.getText().toString());
        ((GridView) recharge.findViewById(R.id.recharge_fast_money)).performItemClick(null, 0, 0);
        // Alipay, the first channel (WeChat pay wants the WeChat app installed)
        RecyclerView channels = recharge.findViewById(R.id.channel_list);
        layout(channels);
        // Clicks the first channel row, which the comment above names as Alipay.
        channels.getChildAt(0).performClick();
        recharge.findViewById(R.id.recharge_submit).performClick();

        Intent confirm = shadowOf(recharge).getNextStartedActivity();
        // Fast-money item 0 is expected to yield an amount of 300, passed on as a string extra.
        assertEquals("300", confirm.getStringExtra("money"));
        SurePayActivity pay = Robolectric.buildActivity(SurePayActivity.class, confirm).setup().get();
        // Waits just past the one-second spacing before submitting.
        Thread.sleep(1100); // the pay SDK takes one payment a second
        pay.findViewById(R.id.recharge_submit).performClick();
        // Idling the main looper runs posted work, so the warning dialog is attached before the
        // fragments are searched.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // No location fix: the screen warns that the hospital is far; the user goes on.
        // (Only the warning: the order's loading dialog is still showing until the portal answers.)
        for (Fragment f : pay.getSupportFragmentManager().getFragments()) {
            // Only a dialog whose view has tv_confirm_positive is clicked; the loading dialog,
            // without that button, is left alone.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(R.id.tv_confirm_positive) != null) {
                f.getView().findViewById(R.id.tv_confirm_positive).performClick();
            }
        }
        // The order reaches the server asynchronously, so its table is polled until a row exists.
        waitFor(() -> !PortalServer.store().table("rechargeOrders").isEmpty());
        JSONObject order = PortalServer.store().table("rechargeOrders").getJSONObject(0);
        assertEquals("300", order.getString("money"));
        // The order carries the first hospital's merchId.
        assertEquals("3401000001", order.getString("merchId"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // the pay SDK's answer from the Alipay stand-in
        assertEquals("not paid: no Alipay client", ShadowToast.getTextOfLatestToast());
        // orderStatus 0 is the state the stored order keeps after the unpaid answer.
        assertEquals("0", order.getString("orderStatus"));
        // No further screen starts after an unpaid answer.
        assertNull(shadowOf(pay).peekNextStartedActivity());

        // tv_bill on the home fragment opens the bill list, found again through next().
        home.getView().findViewById(R.id.tv_bill).performClick();
        CheckActivity bills = Robolectric.buildActivity(CheckActivity.class, next()).setup().get();
        RecyclerView list = bills.findViewById(R.id.rv_bill);
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        layout(list);
        // The new order is row 0, titled 门诊充值 and marked 未支付.
        assertEquals("门诊充值", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("未支付", ((TextView) list.getChildAt(0).findViewById(R.id.tv_state)).getText().toString());

        list.getChildAt(0).performClick();
        CheckDetailActivity detail = Robolectric.buildActivity(CheckDetailActivity.class,
                shadowOf(bills).getNextStartedActivity()).setup().get();
        // The detail screen reports the same unpaid state as the list row.
        assertEquals("未支付", ((TextView) detail.findViewById(R.id.check_detail_status)).getText().toString());
    }

    @Test
    public void theMemberPickedIsToppedUpWhenAMemberWithoutACardComesFirst() throws Exception {
        // a linked member without a health card comes first; the picker lists only 王秀兰
        PortalServer.store().table("accounts").add(JSON.parseObject("{\"userId\":1004,\"phone\":\"13800000004\",\"name\":\"赵六\",\"cards\":[]}"));
        // Waits for the one existing family link first, so the new link can be put at index 0
        // ahead of it.
        waitFor(() -> PortalServer.store().table("families").size() == 1);
        // Placed at index 0 with linkState 1, linking 13800000001 to the account without cards, so
        // it comes before FA01.
        PortalServer.store().table("families").add(0, JSON.parseObject("{\"familyId\":\"FA00\",\"fromPhone\":\"13800000001\",\"toPhone\":\"13800000004\",\"linkState\":\"1\"}"));
        // Opened directly with the merchId extra, so the chooser is skipped.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RechargeActivity.class).putExtra("merchId", "3401000001");
        RechargeActivity recharge = Robolectric.buildActivity(RechargeActivity.class, intent).setup().get();
        RecyclerView channels = recharge.findViewById(R.id.channel_list);
        // families must hold both links, the card-less one included, before the picker opens.
        waitFor(() -> recharge.families.size() == 2 && channels.getAdapter().getItemCount() > 0);
        recharge.findViewById(R.id.in_patient_record_user).performClick();
        // The dialog is created after the click, so the test waits for it before pressing its
        // submit.
        waitFor(() -> recharge.userDialog.getDialog() != null);
        // Confirms without choosing, so the picker's default, its only listed member, is taken.
        recharge.userDialog.getDialog().findViewById(R.id.btn_submit).performClick();
        ((GridView) recharge.findViewById(R.id.recharge_fast_money)).performItemClick(null, 0, 0);
        layout(channels);
        channels.getChildAt(0).performClick();
        recharge.findViewById(R.id.recharge_submit).performClick();

        // The member handed on must be FA01 even though FA00 comes first in families.
        FamilyVO member = (FamilyVO) shadowOf(recharge).getNextStartedActivity().getSerializableExtra("familyVO");
        assertEquals("FA01", member.getFamily().getFamilyId());
    }

    /**
     * Intents started from the activity are recorded on it, and ones started from the application
     * context on the application, so both are checked, the activity first.
     */
    private Intent next() {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next != null ? next : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Measures at exactly 1080 wide and at most 1920 tall, then lays out at that size so
     * RecyclerView creates its visible rows as children.
     */
    private static void layout(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        v.layout(0, 0, 1080, 1920);
    }
}
