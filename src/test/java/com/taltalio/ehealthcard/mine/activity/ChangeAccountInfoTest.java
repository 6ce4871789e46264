/*
 * Robolectric tests for the screens that change the phone number, the ID number and the
 * social-security card number, run against the portal that MineTestSupport.startSignedIn brings up
 * before each test and MineTestSupport.stop takes down after it. Each test reaches
 * IdentifyPwdActivity, either through the account page or by building its intent with a channel
 * number. It submits the seed password through checkPassword and waits for the check screen to
 * finish. It then fills in the screen that next() returns and asserts on the account record in
 * PortalServer.store(). Answers from the portal arrive on other threads, so every assertion that
 * depends on them goes through waitFor.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.next;
import static com.taltalio.ehealthcard.mine.MineTestSupport.open;
import static com.taltalio.ehealthcard.mine.MineTestSupport.pass;
import static com.taltalio.ehealthcard.mine.MineTestSupport.tap;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PASSWORD;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.MineTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/** Changes behind the password check: phone (account page, phone row), ID number, social-security card number. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAccountInfoTest {

    /**
     * The new number differs from the seed PHONE; the portal files its code under "MODIFYPHONE:"
     * plus this number, and it comes back as the "phone" extra of the login screen.
     */
    private static final String NEW_PHONE = "13900000002";

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    /**
     * Types the password, calls pass(1000), then clicks confirm, and returns the same screen. The
     * phone test calls it three times in a row, which works only because a refused password leaves
     * this screen open.
     */
    private IdentifyPwdActivity checkPassword(IdentifyPwdActivity check, String password) {
        check.mPsw.setText(password);
        pass(1000);
        check.mConfirmPsw.performClick();
        return check;
    }

    @Test
    public void theNewPhoneNeedsThePasswordAndTheCodeSentToIt() throws Exception {
        AccountInfoActivity account = open(AccountInfoActivity.class, new Intent());
        tap(account, R.id.account_info_phone_layout);
        ConfirmationInfoActivity info = (ConfirmationInfoActivity) next();
        // The seed PHONE 13800000001 shows with its first three and last four digits kept:
        // 138****0001.
        assertEquals("138****0001", info.mInfoNum.getText().toString());
        tap(info, R.id.bt_do_modify);
        IdentifyPwdActivity check = (IdentifyPwdActivity) next();

        // An empty password is refused without asking the portal, so its toast is already there
        // and is asserted directly. A wrong password needs the portal's answer, so that case
        // waits.
        checkPassword(check, "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        checkPassword(check, "wrong-password");
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        checkPassword(check, PASSWORD);
        // Only the accepted password finishes the check screen. The next activity started is the
        // phone-change screen.
        waitFor(check::isFinishing);
        ChangePhoneActivity change = (ChangePhoneActivity) next();

        change.mPhone.setText(NEW_PHONE);
        change.mIdentify.performClick();
        // Waiting for the stored code ensures the request reached the portal before the code is
        // read back from the store.
        waitFor(() -> PortalServer.store().codes.containsKey("MODIFYPHONE:" + NEW_PHONE));
        // the portal keeps the code before the app hears back; its answer's toast would come over the later one
        waitFor(() -> "短信发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // The code is copied out of the portal's store, so the test never needs to know how it was
        // generated.
        change.mCode.setText(PortalServer.store().codes.get("MODIFYPHONE:" + NEW_PHONE));
        tap(change, R.id.fl_title_right);
        // After the change, the account is filed under the new number and nothing remains under
        // the old one.
        waitFor(() -> PortalServer.store().account(NEW_PHONE) != null);
        assertNull(PortalServer.store().account(PHONE));
        waitFor(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After a successful change, the app starts LoginActivity with the new number as the
        // "phone" extra.
        Intent login = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(NEW_PHONE, login.getStringExtra("phone"));
    }

    @Test
    public void theIdNumberChangesWithTheTokenOfThePasswordCheck() throws Exception {
        // channel 3 (ID number) of the confirmation page; nothing in the app opens that channel
        IdentifyPwdActivity check = open(IdentifyPwdActivity.class, IdentifyPwdActivity.getIntent(RuntimeEnvironment.getApplication(), 3));
        checkPassword(check, PASSWORD);
        waitFor(check::isFinishing);
        ChangeIdNoActivity change = (ChangeIdNoActivity) next();

        // "1234" is too short to be an ID number, so it is refused with a toast before any request
        // is sent. The stored idNo keeps the seed value.
        change.mIdNoInput.setText("1234");
        tap(change, R.id.fl_title_right);
        assertNotNull(ShadowToast.getTextOfLatestToast());
        assertEquals("340104199001011239", PortalServer.store().account(PHONE).getString("idNo"));

        // A lower-case x goes in; the wait below expects the stored value to end in an upper-case
        // X.
        change.mIdNoInput.setText("11010519491231002x");
        // Lets time pass between the refused tap and this one before tapping again.
        pass(1000);
        tap(change, R.id.fl_title_right);
        waitFor(() -> "11010519491231002X".equals(PortalServer.store().account(PHONE).getString("idNo")));
        waitFor(() -> "修改身份证成功".equals(ShadowToast.getTextOfLatestToast()));
        // next() reads the next started activity, so the test first waits until one has been
        // started.
        waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(AccountInfoActivity.class, next().getClass());
    }

    @Test
    public void theSocialSecurityCardNumberChanges() throws Exception {
        // channel 2 of the password check; the confirmation page picks a card from a list instead
        IdentifyPwdActivity check = open(IdentifyPwdActivity.class, IdentifyPwdActivity.getIntent(RuntimeEnvironment.getApplication(), 2));
        checkPassword(check, PASSWORD);
        waitFor(check::isFinishing);
        ChangeSbcardActivity change = (ChangeSbcardActivity) next();
        change.mAfcard.setText("340100198800002");
        tap(change, R.id.fl_title_right);
        // The card number is checked on the first entry of the account's "cards" array.
        waitFor(() -> "340100198800002".equals(PortalServer.store().account(PHONE).getJSONArray("cards").getJSONObject(0).getString("cardNo")));
    }
}
