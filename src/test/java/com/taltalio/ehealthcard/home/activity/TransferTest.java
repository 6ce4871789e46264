/*
 * Drives the transfer screens against the portal server and checks both what the screens show and
 * the balances the portal's store ends up with. Each test starts from the hub that open() builds
 * after seeding the store, then follows the launched intents by hand: it takes each started intent
 * from the shadow and builds the next activity from it. Confirm taps go through the title bar's
 * right button, which accepts one tap a second, so a second tap on the same screen is preceded by
 * secondLater(). A PasswordDialog then takes six digits through typePassword(). The rotation tests
 * count dialog fragments before and after recreate().
 */
package com.taltalio.ehealthcard.home.activity;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.family.activity.FamilyDetailInfoActivity;
import com.taltalio.ehealthcard.family.activity.FamilyListActivity;
import com.taltalio.ehealthcard.guide.GuideTestSupport;
import com.taltalio.ehealthcard.home.bean.FamilyVO;
import com.taltalio.ehealthcard.home.bean.SuccessItem;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.utils.AppPreferences;
import com.taltalio.ehealthcard.weight.dialog.ChangeBankCardDialog;
import com.taltalio.ehealthcard.weight.dialog.CountDownSpanDialog;
import com.taltalio.ehealthcard.weight.dialog.PasswordDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.portal.PortalServer;

/**
 * Transfers from the hub (the home menu's "转账" item): to another account found by phone, the
 * payment password confirms it, the balances move and the result page opens; more than the balance
 * is refused. Out to the bank card, and to a family member picked from the family list; the result
 * page of a transfer from a member's page, which then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class TransferTest {

    /**
     * Built fresh in open() for every test; each test's first screen is launched from its clicks.
     */
    private TransferListActivity hub;
    /**
     * Set only by openPerson(); send() dereferences it, so it must run after openPerson().
     */
    private TransferPersonActivity transfer;

    @Before
    public void open() throws Exception {
        PortalTestSupport.startPortal();
        JSONObject me = PortalServer.store().account(PHONE);
        // Every balance assertion starts from this 500.00, e.g. 500 - 100 = 400.00 after a 100
        // transfer.
        me.put("balance", "500.00");
        me.put("payPwd", "set");
        // The recipient account has one health card and no balance field, yet after a 100 transfer
        // its balance reads "100.00".
        PortalServer.store().table("accounts").add(JSON.parseObject("{\"userId\":1002,\"phone\":\"13900000002\",\"name\":\"李四\","
                + "\"cards\":[{\"id\":3001,\"name\":\"李四\",\"sex\":\"1\",\"cardNo\":\"A340100000002\",\"idNo\":\"340104198503120027\"}]}"));
        // The single bank card is marked defaultCard "1"; its bankName 工商银行 is what the cash
        // screen is expected to show.
        me.put("bankCards", JSON.parseArray("[{\"id\":\"9001\",\"accountNo\":\"6222021234567890128\",\"defaultCard\":\"1\","
                + "\"bankInfoDTO\":{\"bankId\":\"ICBC\",\"bankName\":\"工商银行\"}}]"));
        PortalTestSupport.signIn();
        // Built only after signIn(), once the store changes above are in place.
        hub = Robolectric.buildActivity(TransferListActivity.class).setup().get();
    }

    /** The hub's "转账" to the account with the phone 13900000002. */
    private void openPerson() throws Exception {
        hub.findViewById(R.id.transfer_list_transfer).performClick();
        // getNextStartedActivity removes the intent from the shadow's queue, so later peeks see
        // only launches made after this one.
        transfer = Robolectric.buildActivity(TransferPersonActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ((EditText) transfer.findViewById(R.id.transfer_person_account)).setText("13900000002");
        TextView name = transfer.findViewById(R.id.transfer_person_name);
        // The recipient's name arrives only after the screen looks up the typed phone, so the test
        // polls instead of asserting at once.
        waitFor(() -> name.getText().length() > 0);
    }

    @After
    public void tearDown() {
        // Runs even when a test fails, so the next test's startPortal() begins from a stopped
        // portal.
        PortalTestSupport.stopPortal();
    }

    @Test
    public void thePasswordConfirmsTheTransferAndTheBalancesMove() throws Exception {
        openPerson();
        send("100");

        // Peeks rather than takes, so the intent is still queued for the assertion on the next
        // line.
        waitFor(() -> shadowOf(transfer).peekNextStartedActivity() != null);
        assertEquals(SuccessActivity.class.getName(), shadowOf(transfer).getNextStartedActivity().getComponent().getClassName());
        assertEquals("400.00", PortalServer.store().account(PHONE).getString("balance"));
        // The recipient had no balance, so 0 + 100 gives "100.00".
        assertEquals("100.00", PortalServer.store().account("13900000002").getString("balance"));
    }

    @Test
    public void moreThanTheBalanceIsRefused() throws Exception {
        openPerson();
        // 600 is more than the 500.00 seeded in open().
        send("600");

        waitFor(() -> ShadowToast.showedToast("转账失败"));
        // A refused transfer opens no result page, and the sender keeps the full 500.00.
        assertNull(shadowOf(transfer).peekNextStartedActivity());
        assertEquals("500.00", PortalServer.store().account(PHONE).getString("balance"));
    }

    @Test
    public void aWithdrawalGoesToTheBankCardOnceItsAmountIsGiven() throws Exception {
        // The next test sets this false and expects a CountDownSpanDialog; true keeps that tip out
        // of this flow.
        AppPreferences.setHasCashTip(true);
        hub.findViewById(R.id.transfer_list_bankup).performClick();
        CashActivity cash = Robolectric.buildActivity(CashActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        TextView card = cash.findViewById(R.id.cash_card);
        // The card number fills in only once the bank cards have loaded.
        waitFor(() -> card.getText().length() > 0);
        assertEquals("工商银行", ((TextView) cash.findViewById(R.id.cash_card_name)).getText().toString());

        cash.findViewById(R.id.fl_title_right).performClick();
        // A confirm tap with no amount is answered by a toast and opens no password dialog.
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());
        ((EditText) cash.findViewById(R.id.cash_balance)).setText("50");
        // Without the one-second wait this second confirm tap would be swallowed by the title
        // button's once-a-second rule.
        secondLater();
        cash.findViewById(R.id.fl_title_right).performClick();
        typePassword();

        waitFor(() -> shadowOf(cash).peekNextStartedActivity() != null);
        assertEquals(SuccessActivity.class.getName(), shadowOf(cash).getNextStartedActivity().getComponent().getClassName());
        // 500.00 - 50 = 450.00.
        assertEquals("450.00", PortalServer.store().account(PHONE).getString("balance"));
    }

    @Test
    public void theWithdrawalTipOpenWhenTheScreenTurnsIsShownOnceAgain() throws Exception {
        AppPreferences.setHasCashTip(false);
        hub.findViewById(R.id.transfer_list_bankup).performClick();
        ActivityController<CashActivity> cash = Robolectric.buildActivity(CashActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        // Exactly one tip must be showing before the screen is recreated.
        waitFor(() -> count(cash.get(), CountDownSpanDialog.class) == 1);

        // the screen turns: the tip's text and listener can't come back; the screen shows it anew
        cash.recreate();
        // Lets the recreated screen finish its pending work before the dialogs are counted.
        PortalTestSupport.settle();
        // The count must be one again after recreation: neither zero nor a restored copy alongside
        // a fresh one.
        waitFor(() -> count(cash.get(), CountDownSpanDialog.class) == 1);
    }

    @Test
    public void theCardChooserOpenWhenTheScreenTurnsDoesNotStayEmpty() throws Exception {
        AppPreferences.setHasCashTip(true);
        hub.findViewById(R.id.transfer_list_bankup).performClick();
        ActivityController<CashActivity> cash = Robolectric.buildActivity(CashActivity.class, shadowOf(hub).getNextStartedActivity()).setup();
        waitFor(() -> ((TextView) cash.get().findViewById(R.id.cash_card)).getText().length() > 0);
        cash.get().findViewById(R.id.cash_change_card).performClick();
        waitFor(() -> count(cash.get(), ChangeBankCardDialog.class) == 1);

        // the screen turns: the chooser's cards and listener can't come back
        cash.recreate();
        PortalTestSupport.settle();
        // Zero here means the chooser is dropped on recreation rather than shown again without its
        // cards.
        assertEquals(0, count(cash.get(), ChangeBankCardDialog.class));
    }

    /**
     * Counts only fragments added directly to the screen's support fragment manager, so a dialog
     * nested as a child fragment would not be counted.
     */
    private static int count(FragmentActivity screen, Class<?> dialog) {
        int n = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            n += dialog.isInstance(f) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void aFamilyTransferGoesToTheMemberPickedFromTheList() throws Exception {
        hub.findViewById(R.id.transfer_list_family).performClick();
        TransferFamilyActivity family = Robolectric.buildActivity(TransferFamilyActivity.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        family.findViewById(R.id.fl_title_right).performClick();
        // A confirm tap before any member is picked only toasts.
        assertEquals("请选择亲情账户", ShadowToast.getTextOfLatestToast());

        family.findViewById(R.id.transfer_family_icon).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(family).getNextStartedActivityForResult();
        // The for-result launch is also taken off the plain started queue; otherwise the peek at
        // the end would find the member list's intent instead of the result page's.
        shadowOf(family).getNextStartedActivity();
        TransferFamilyListActivity list = Robolectric.buildActivity(TransferFamilyListActivity.class, pick.intent).setup().get();
        // The id names a container whose first child is the RecyclerView itself.
        RecyclerView members = (RecyclerView) ((ViewGroup) list.findViewById(R.id.transfer_family_list)).getChildAt(0);
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        // Measuring and laying out by hand makes the RecyclerView create its row views; without it
        // getChildAt(0) returns null.
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        members.layout(0, 0, 1080, 1920);
        members.getChildAt(0).performClick();
        // Hands the member list's result code and intent back to the family screen, as the
        // framework would on return.
        shadowOf(family).receiveResult(pick.intent, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertTrue(((TextView) family.findViewById(R.id.transfer_family_account)).getText().toString().startsWith("王秀兰"));

        ((GridView) family.findViewById(R.id.transfer_family_fast_money)).performItemClick(null, 0, 0);   // 100
        // The confirm button was already tapped at the start of this test, so a second tap within
        // the same second would be ignored.
        secondLater();
        family.findViewById(R.id.fl_title_right).performClick();
        typePassword();

        waitFor(() -> shadowOf(family).peekNextStartedActivity() != null);
        assertEquals(SuccessActivity.class.getName(), shadowOf(family).getNextStartedActivity().getComponent().getClassName());
        assertEquals("400.00", PortalServer.store().account(PHONE).getString("balance"));
        // The picked member's account 13800000002 goes from no balance to 100.00.
        assertEquals("100.00", PortalServer.store().account("13800000002").getString("balance"));
    }

    @Test
    public void aMemberWithoutACardAheadInTheListDoesNotShiftTheOnePicked() throws Exception {
        // a linked member without a health card comes first; the list shows only 王秀兰
        PortalServer.store().table("accounts").add(JSON.parseObject("{\"userId\":1004,\"phone\":\"13800000004\",\"name\":\"赵六\",\"cards\":[]}"));
        // Waits until the families table holds its single seeded row, so the insert below really
        // lands ahead of it.
        waitFor(() -> PortalServer.store().table("families").size() == 1);
        // The cardless member's link row is put at index 0, before the seeded one.
        PortalServer.store().table("families").add(0, JSON.parseObject("{\"familyId\":\"FA00\",\"fromPhone\":\"13800000001\",\"toPhone\":\"13800000004\",\"linkState\":\"1\"}"));
        TransferFamilyListActivity list = Robolectric.buildActivity(TransferFamilyListActivity.class).setup().get();
        RecyclerView members = (RecyclerView) ((ViewGroup) list.findViewById(R.id.transfer_family_list)).getChildAt(0);
        // One row, not two: the member without a card is left out of the list.
        waitFor(() -> members.getAdapter().getItemCount() == 1);
        members.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        members.layout(0, 0, 1080, 1920);
        members.getChildAt(0).performClick();

        FamilyVO picked = (FamilyVO) shadowOf(list).getResultIntent().getBundleExtra("bundle").getSerializable("familyVO");
        // The only visible row is position 0 of the adapter, yet it must resolve to FA01 rather
        // than FA00, the table's first row.
        assertEquals("FA01", picked.getFamily().getFamilyId());
    }

    @Test
    public void theResultPageShowsAFamilyTransferAndTheMembersPageListsIt() throws Exception {
        // the member's page in the family list (the mine tab's family entry)
        FamilyListActivity families = Robolectric.buildActivity(FamilyListActivity.class, FamilyListActivity.getIntent(false)).setup().get();
        ListView rows = families.findViewById(R.id.lv_family_infos);
        // Rows appear only after the family list has loaded.
        waitFor(() -> rows.getAdapter().getCount() > 0);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        FamilyDetailInfoActivity detail = GuideTestSupport.next(families, FamilyDetailInfoActivity.class);
        RecyclerView records = (RecyclerView) ((ViewGroup) detail.findViewById(R.id.rc_tran_record)).getChildAt(0);
        // One record exists before this test transfers anything; the final wait expects two.
        waitFor(() -> records.getAdapter().getItemCount() == 1);

        detail.findViewById(R.id.bt_tranfer).performClick();
        TransferFamilyActivity family = GuideTestSupport.next(detail, TransferFamilyActivity.class);
        ((EditText) family.findViewById(R.id.transfer_family_amount)).setText("50");
        // This is the first tap on this screen, so no secondLater() is needed before it.
        family.findViewById(R.id.fl_title_right).performClick();
        typePassword();
        waitFor(() -> shadowOf(family).peekNextStartedActivity() != null);

        SuccessActivity success = GuideTestSupport.next(family, SuccessActivity.class);
        assertEquals("转账成功", ((TextView) success.findViewById(R.id.success_title)).getText().toString());
        ListView items = success.findViewById(R.id.success_list);
        assertEquals("50元", ((SuccessItem) items.getAdapter().getItem(0)).getValue());
        // The card number A340100000002 keeps its first 4 and last 4 characters around 5 stars:
        // A340 + ***** + 0002, 13 characters in all.
        assertEquals("王秀兰(A340*****0002)", ((SuccessItem) items.getAdapter().getItem(2)).getValue());
        // the result page tells the member's page, which lists the transfer
        waitFor(() -> records.getAdapter().getItemCount() == 2);
    }

    /**
     * Needs openPerson() first, since it works on the transfer screen that openPerson() builds.
     */
    private void send(String amount) {
        ((EditText) transfer.findViewById(R.id.transfer_person_amount)).setText(amount);
        transfer.findViewById(R.id.fl_title_right).performClick();
        typePassword();
    }

    /** The title bar's button takes one tap a second. */
    private static void secondLater() {
        // Advances the main looper's clock by one second, running every task posted to fire within
        // it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void typePassword() {
        // Takes the most recent dialog; if that is not a PasswordDialog, the cast throws
        // ClassCastException.
        PasswordDialog pwd = (PasswordDialog) ShadowDialog.getLatestDialog();
        // No confirm tap follows, so the tests rely on the sixth digit alone to submit the
        // password.
        for (int digit : new int[]{1, 3, 5, 7, 9, 0}) {
            pwd.appendDigit(digit);
        }
    }
}
