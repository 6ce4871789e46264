/*
 * Drives the security page and the screens it opens against PortalServer, checking both what the
 * user sees (toasts, labels, the next activity) and the account record in the server's store. Each
 * test starts signed in, builds SafeSettingActivity through a controller, and settles pending work
 * before the first tap. The controller is kept so the gesture tests can send the page away and
 * back with leaveAndComeBack. The gesture tests feed touch events into the PatternView found under
 * each screen's content view, using draw and find. tearDown clears the stored gesture pattern, so
 * a pattern set in one test does not bring up the lock screen in the next.
 */
package com.taltalio.ehealthcard.mine.activity;

import static com.taltalio.ehealthcard.mine.MineTestSupport.next;
import static com.taltalio.ehealthcard.mine.MineTestSupport.open;
import static com.taltalio.ehealthcard.mine.MineTestSupport.pass;
import static com.taltalio.ehealthcard.mine.MineTestSupport.tap;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PASSWORD;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.settle;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.base.activity.SampleConfirmPatternActivity;
import com.taltalio.ehealthcard.mine.MineTestSupport;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.utils.AppPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import me.zhanghai.android.patternlock.PatternView;
import standin.portal.PortalServer;

/**
 * The security page: login password, payment password, report the card lost and lift it, the
 * gesture lock. Nothing in the app opens this page; the tests open it directly.
 */
@RunWith(RobolectricTestRunner.class)
public class SafeSettingTest {

    /**
     * The controller is held in a field because the gesture tests hand it to leaveAndComeBack;
     * safe is the activity it built.
     */
    private ActivityController<SafeSettingActivity> controller;
    private SafeSettingActivity safe;

    @Before
    public void setUp() throws Exception {
        // Signs in first, so the page and every screen it opens act for the account PHONE in the
        // portal store.
        MineTestSupport.startSignedIn();
        controller = MineTestSupport.controller(SafeSettingActivity.class, new Intent());
        safe = controller.get();
        // Lets the page's start-up work finish before any tap; the payment test still waits for
        // its label, because that label is filled in later.
        settle();
    }

    @After
    public void tearDown() {
        // Clears the gesture pattern that the lock tests store, before the portal is stopped.
        AppPreferences.setLockPatternPwd("");
        MineTestSupport.stop();
    }

    /**
     * Reads the account's first card straight from the portal store, so the loss tests check the
     * server-side status rather than only the screen.
     */
    private JSONObject card() {
        return PortalServer.store().account(PHONE).getJSONArray("cards").getJSONObject(0);
    }

    @Test
    public void theLoginPasswordChangesOnlyWithTheRightOldOne() throws Exception {
        tap(safe, R.id.safe_set_change_loginpwd);
        ChangeLoginPwdActivity change = (ChangeLoginPwdActivity) next();
        // Submitting with every field empty is refused on the device with a toast, before any
        // request is sent.
        tap(change, R.id.fl_title_right);
        assertEquals("旧密码不能为空", ShadowToast.getTextOfLatestToast());

        change.mOPwd.setText("Wrong123");
        change.mNPwd.setText("New12345");
        change.mCPwd.setText("New12345");
        // Lets 1000 ms pass before the same title button is tapped again; every repeated tap in
        // these tests is preceded by this.
        pass(1000);
        tap(change, R.id.fl_title_right);
        // A wrong old password is refused by the portal, and the stored password stays PASSWORD.
        waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(PASSWORD, PortalServer.store().account(PHONE).getString("password"));

        change.mOPwd.setText(PASSWORD);
        pass(1000);
        tap(change, R.id.fl_title_right);
        // On success the portal holds the new password, the session ends, and the next activity
        // started is LoginActivity.
        waitFor(() -> "New12345".equals(PortalServer.store().account(PHONE).getString("password")));
        waitFor(() -> !SessionManager.getInstance().isLoggedIn());
        assertEquals(LoginActivity.class, next().getClass());
    }

    @Test
    public void theCardIsReportedLostAndTheLossLifted() throws Exception {
        tap(safe, R.id.safe_set_loss);
        // The first click only turns the button into a confirm step; the second click sends the
        // report.
        LossSetActivity loss = (LossSetActivity) next();
        assertEquals("挂失后电子健康卡将暂停使用", loss.loss_blue_tv.getText().toString());
        loss.loss_bt.performClick();
        assertEquals("确认挂失", loss.loss_bt.getText().toString());
        loss.loss_bt.performClick();
        // The card status goes from "01" to "02" once the loss is reported, and back to "01" once
        // the loss is lifted.
        waitFor(() -> "02".equals(card().getString("status")));
        waitFor(() -> "已挂失".equals(loss.loss_blue_tv.getText().toString()));

        pass(1000);
        tap(safe, R.id.safe_set_disloss);
        LossLiftActivity lift = (LossLiftActivity) next();
        assertEquals("您的卡已挂失", lift.loss_blue_tv.getText().toString());
        // The lift button starts out disabled; the test fills in both fields before it clicks.
        assertFalse(lift.loss_bt.isEnabled());
        lift.mIdno.setText("340104199001011239");
        lift.mSbCard.setText("A000");
        lift.loss_bt.performClick();
        // A card number that does not match the account's card is refused, and the status stays
        // "02"; the matching number then lifts the loss.
        waitFor(() -> "解除挂失失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("02", card().getString("status"));
        lift.mSbCard.setText("A340100000001");
        lift.loss_bt.performClick();
        waitFor(() -> "01".equals(card().getString("status")));
        waitFor(() -> "解除挂失成功".equals(lift.loss_blue_tv.getText().toString()));
    }

    @Test
    public void theGestureLockIsAskedForWhenTheAppComesBack() throws Exception {
        tap(safe, R.id.safe_haslock);
        LockPatternActivity set = (LockPatternActivity) next();
        // The same pattern is drawn twice, once to set it and once to confirm it. Cells 0, 1, 2, 5
        // are the top row and then the middle of the right column.
        draw(set.findViewById(android.R.id.content), 0, 1, 2, 5);
        draw(set.findViewById(android.R.id.content), 0, 1, 2, 5);
        assertTrue(set.isFinishing());
        assertFalse(AppPreferences.getLockPatternPwd().isEmpty());

        // With a pattern stored, leaving the app and coming back starts
        // SampleConfirmPatternActivity.
        MineTestSupport.leaveAndComeBack(controller);
        SampleConfirmPatternActivity lock = (SampleConfirmPatternActivity) next();
        // Five wrong patterns still leave the session open. The sixth ends the session, shows the
        // too-many-tries toast, and starts LoginActivity with from set to "lock".
        for (int i = 0; i < 5; i++) {
            draw(lock.findViewById(android.R.id.content), 6, 7, 8);
        }
        assertTrue(SessionManager.getInstance().isLoggedIn());
        draw(lock.findViewById(android.R.id.content), 6, 7, 8);
        assertEquals("错误次数过多，请登录", ShadowToast.getTextOfLatestToast());
        assertFalse(SessionManager.getInstance().isLoggedIn());
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals("lock", login.getStringExtra("from"));
    }

    @Test
    public void theRightGestureLetsTheUserIn() throws Exception {
        tap(safe, R.id.safe_haslock);
        LockPatternActivity set = (LockPatternActivity) next();
        // Cells 4, 5, 8 are the centre, the middle of the right column, and the bottom-right
        // corner.
        draw(set.findViewById(android.R.id.content), 4, 5, 8);
        draw(set.findViewById(android.R.id.content), 4, 5, 8);
        MineTestSupport.leaveAndComeBack(controller);
        SampleConfirmPatternActivity lock = (SampleConfirmPatternActivity) next();
        draw(lock.findViewById(android.R.id.content), 4, 5, 8);
        assertTrue(lock.isFinishing());
        assertTrue(SessionManager.getInstance().isLoggedIn());
    }

    @Test
    public void thePaymentPasswordIsSetThenResetWithTheSmsCode() throws Exception {
        // Before any payment password exists, the row label reads as the prompt to set one.
        waitFor(() -> "设置支付密码".equals(safe.mTranPwd.getText().toString()));
        tap(safe, R.id.safe_set_change_transpwd);
        ChangeTranPwdActivity set = (ChangeTranPwdActivity) next();
        set.mNPwd.setText("123456");
        // Confirmation text that differs from the new password is refused on the device with a
        // toast.
        set.mCPwd.setText("654321");
        tap(set, R.id.fl_title_right);
        assertEquals("两次输入密码不一样", ShadowToast.getTextOfLatestToast());
        set.mCPwd.setText("123456");
        pass(1000);
        tap(set, R.id.fl_title_right);
        // On success the screen finishes with RESULT_OK, and the portal store holds a payPwd
        // value.
        waitFor(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());
        String stored = PortalServer.store().account(PHONE).getString("payPwd");
        assertNotNull(stored);

        // The reset screen is opened directly. Clicking mIdentify makes the portal issue a code
        // under the key "PAYPWD:" + PHONE, and the test reads that code back from the store.
        ResetTranPwdActivity reset = open(ResetTranPwdActivity.class, new Intent());
        reset.mIdno.setText("340104199001011239");
        reset.mPwd.setText("112233");
        reset.mCPwd.setText("112233");
        reset.mIdentify.performClick();
        waitFor(() -> PortalServer.store().codes.containsKey("PAYPWD:" + PHONE));
        reset.mCode.setText(PortalServer.store().codes.get("PAYPWD:" + PHONE));
        tap(reset, R.id.fl_title_right);
        waitFor(() -> "交易密码重置成功".equals(ShadowToast.getTextOfLatestToast()));
        // Only checks that the stored value changed from the one saved at the first step.
        assertFalse(stored.equals(PortalServer.store().account(PHONE).getString("payPwd")));
    }

    /** Draws a pattern through the given cells (row * 3 + column) on the screen's pattern view. */
    private static void draw(View root, int... cells) {
        // Splits the view into a 3 by 3 grid: cell c is column c % 3 and row c / 3, and each touch
        // lands on the centre of its cell. For example, cell 5 is column 2, row 1, so the touch is
        // at x = 2.5w, y = 1.5h.
        PatternView view = find(root);
        float w = view.getWidth() / 3f;
        float h = view.getHeight() / 3f;
        // Every event shares one timestamp t.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            // The first cell is a DOWN and the rest are MOVEs, so the whole sequence is one
            // stroke; the UP after the loop ends it.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.onTouchEvent(MotionEvent.obtain(t, t, action, (cells[i] % 3 + 0.5f) * w, (cells[i] / 3 + 0.5f) * h, 0));
        }
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Depth-first search that returns the first PatternView found, or null. draw would fail on
     * null if a screen has no pattern view.
     */
    private static PatternView find(View v) {
        if (v instanceof PatternView) {
            return (PatternView) v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                PatternView p = find(((android.view.ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }
}
