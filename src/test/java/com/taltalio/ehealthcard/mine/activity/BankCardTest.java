/*
 * Drives adding, listing, opening and deleting a bank card for the signed-in seed user, with the
 * server store as the record. The add screen looks up the bank from the card number and shows it
 * as a hint, asks for an SMS code that the test reads back from the store's codes map under
 * "BANKCARD:" plus the phone, and finishes with RESULT_OK. The test feeds that result back to the
 * list by hand. The tests also cover a card without bank details, which must still list and open,
 * and check that a wrong code or an unrecognised number adds no card.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.next;
import static com.taltalio.ehealthcard.mine.MineTestSupport.open;
import static com.taltalio.ehealthcard.mine.MineTestSupport.tap;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/** The bank cards (mine tab, card row): add one with the bank's SMS code, see it listed, remove it. */
@RunWith(RobolectricTestRunner.class)
public class BankCardTest {

    /**
     * This number is recognised as the bank whose name appears in the card-type hint.
     */
    private static final String CARD_NO = "6222020200112233446";

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    private JSONArray bankCards() {
        JSONArray cards = PortalServer.store().account(PHONE).getJSONArray("bankCards");
        // The account has no bankCards array until a card is added, so an empty one is returned
        // and isEmpty checks work in either case.
        return cards == null ? new JSONArray() : cards;
    }

    @Test
    public void addListAndRemoveACard() throws Exception {
        CardActivity list = open(CardActivity.class, new Intent());
        tap(list, R.id.add_card);
        // Peeking leaves the intent in the queue for next() to open, and the peeked intent is kept
        // so the result can be matched to it later.
        Intent addIntent = shadowOf(list).peekNextStartedActivityForResult().intent;
        CardAddActivity add = (CardAddActivity) next();

        add.mCardNo.setText(CARD_NO);
        // The bank name arrives as a hint after an asynchronous lookup of the card number.
        waitFor(() -> add.mCardType.getHint() != null && "工商银行".contentEquals(add.mCardType.getHint()));
        add.mPhone.setText(PHONE);
        assertTrue(add.mIdentify.isEnabled());
        add.mIdentify.performClick();
        waitFor(() -> PortalServer.store().codes.containsKey("BANKCARD:" + PHONE));
        // The code the server sent can only be read from its store, under the same key the add
        // screen's request created.
        add.mCode.setText(PortalServer.store().codes.get("BANKCARD:" + PHONE));
        tap(add, R.id.fl_title_right);
        waitFor(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals(CARD_NO, bankCards().getJSONObject(0).getString("accountNo"));

        // The add screen's result is handed to the list by hand, the way onActivityResult would
        // receive it, because the two activities were built separately.
        shadowOf(list).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        CardDetailActivity detail = openOnlyCard(list);
        assertEquals("工商银行", detail.mCardTitle.getText().toString());

        tap(detail, R.id.fl_title_right);
        // Two dialogs follow in turn, first the options and then the confirmation, and each is
        // taken as the latest dialog shown.
        Dialog more = ShadowDialog.getLatestDialog();
        more.findViewById(R.id.delete_sometion_delete).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.confirm_button).performClick();
        waitFor(() -> bankCards().isEmpty());
        waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for the list's one card and opens it. */
    private static CardDetailActivity openOnlyCard(CardActivity list) throws Exception {
        waitFor(() -> list.mCardList.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand so that a view holder exists for position 0,
        // because findViewHolderForAdapterPosition returns null for a position with no laid-out
        // view.
        list.mCardList.measure(0, 0);
        list.mCardList.layout(0, 0, 1080, 1920);
        list.mCardList.findViewHolderForAdapterPosition(0).itemView.performClick();
        return (CardDetailActivity) next();
    }

    @Test
    public void aCardWithoutBankInfoIsListedAndOpens() throws Exception {
        // The card has only an id, a number and a holder name, with no bank fields, which is the
        // case this test covers.
        JSONObject card = new JSONObject();
        card.put("id", "9001");
        card.put("accountNo", CARD_NO);
        card.put("accountName", "测试用户");
        // A fresh array replaces any existing bankCards list before the card is added to it.
        PortalServer.store().account(PHONE).put("bankCards", new JSONArray());
        bankCards().add(card);

        CardActivity list = open(CardActivity.class, new Intent());
        CardDetailActivity detail = openOnlyCard(list);
        assertEquals("测试用户", detail.mCardName.getText().toString());
    }

    @Test
    public void aWrongSmsCodeAddsNoCard() throws Exception {
        CardAddActivity add = open(CardAddActivity.class, new Intent());
        add.mCardNo.setText(CARD_NO);
        waitFor(() -> add.mCardType.getHint() != null && "工商银行".contentEquals(add.mCardType.getHint()));
        add.mPhone.setText(PHONE);
        add.mIdentify.performClick();
        waitFor(() -> PortalServer.store().codes.containsKey("BANKCARD:" + PHONE));
        // Picks a code that is sure to differ from the one sent: "000000", or "111111" when
        // "000000" is the real code.
        add.mCode.setText("000000".equals(PortalServer.store().codes.get("BANKCARD:" + PHONE)) ? "111111" : "000000");
        tap(add, R.id.fl_title_right);
        waitFor(() -> "添加失败".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(bankCards().isEmpty());

        // a card number of no known bank is refused before any code is sent
        add.mCardNo.setText("6011000000000004");
        waitFor(() -> "请检查银行卡号是否错误".contentEquals(add.mCardType.getHint()));
        // The clock is moved on a second because the code button was already tapped earlier in
        // this test.
        MineTestSupport.pass(1000);
        add.mIdentify.performClick();
        assertEquals("请检查银行卡号是否错误", ShadowToast.getTextOfLatestToast());
    }
}
