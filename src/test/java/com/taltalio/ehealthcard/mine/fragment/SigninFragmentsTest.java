/*
 * Shows each sign-in fragment inside a plain FragmentActivity, after handing it its presenter, and
 * drives its controls. The social security card fragment lists only active cards and sends the
 * picked or typed number to the portal; success finishes the host, and failure leaves the host and
 * the account's card unchanged. The account list fragment keeps one checked entry at a time. Its
 * add-account button posts a MessageEvent2, which the test catches by registering itself on
 * EventBus.
 */
package com.taltalio.ehealthcard.mine.fragment;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.settle;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.MineTestSupport;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.mine.adapter.WrapOnlineUserAdapter;
import com.taltalio.ehealthcard.mine.bean.WrapOnlineUserLinkDTO;
import com.taltalio.ehealthcard.mine.mpresenter.OnlineUserLinkPresenter;
import com.taltalio.ehealthcard.mine.mpresenter.OpenAccountPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import event.MessageEvent2;
import standin.portal.PortalServer;

/**
 * The two sign-in fragments. Nothing in the app shows them; the tests show them in a plain
 * activity, handing each its presenter as MineBaseFragment expects.
 */
@RunWith(RobolectricTestRunner.class)
public class SigninFragmentsTest {

    /**
     * A plain host, so the only screen logic under test is the fragment's; the success paths
     * finish this activity.
     */
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        MineTestSupport.startSignedIn();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    private void show(Fragment fragment) throws Exception {
        // commitNow attaches the fragment and builds its views before returning; settle then lets
        // its start-up work finish.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        settle();
    }

    @Test
    public void theSocialSecurityCardOpensTheAccount() throws Exception {
        // The third card has state "02" and is filtered out, leaving two cards, with the first one
        // picked.
        SigninSiCardFragment fragment = SigninSiCardFragment.newInstance("测试用户", "340104199001011239",
                "[{\"cardNo\":\"340100198800001\",\"state\":\"01\"},{\"cardNo\":\"340100198800002\",\"state\":\"01\"},{\"cardNo\":\"340100198800009\",\"state\":\"02\"}]");
        fragment.setPresenter(new OpenAccountPresenter());
        show(fragment);
        // only the active cards are offered, the first one picked
        assertEquals(View.VISIBLE, fragment.mSiCardView.getVisibility());
        assertEquals(2, fragment.mLv.getAdapter().getCount());

        // Picking position 1 selects the second card; finishing sends it, and it replaces the
        // account's first card in the store.
        fragment.mLv.performItemClick(null, 1, 1);
        fragment.mFinish.performClick();
        waitFor(host::isFinishing);
        assertEquals("340100198800002", PortalServer.store().account(PHONE).getJSONArray("cards").getJSONObject(0).getString("cardNo"));
    }

    @Test
    public void aTypedCardThatIsNotTheUsersIsRefused() throws Exception {
        // An empty card list hides the list view, so the number must be typed in; finishing with
        // nothing typed is refused on the device.
        SigninSiCardFragment fragment = SigninSiCardFragment.newInstance("测试用户", "340104199001011239", "");
        fragment.setPresenter(new OpenAccountPresenter());
        show(fragment);
        assertEquals(View.GONE, fragment.mSiCardView.getVisibility());
        fragment.mFinish.performClick();
        assertEquals("请输入社保卡号", ShadowToast.getTextOfLatestToast());

        // An unknown number gets the mismatch toast from the portal; the host stays open and the
        // stored card is unchanged.
        fragment.mInputSiCard.setText("340100000000000");
        fragment.mFinish.performClick();
        waitFor(() -> "姓名、身份证号与社保卡不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(host.isFinishing());
        assertEquals("A340100000001", PortalServer.store().account(PHONE).getJSONArray("cards").getJSONObject(0).getString("cardNo"));
    }

    /**
     * A one-element array, so the subscriber method can set the flag that the test reads
     * afterwards.
     */
    private final boolean[] addAccount = new boolean[1];

    /**
     * EventBus calls this for every MessageEvent2 posted while the test is registered; only code
     * 114 sets the flag.
     */
    @Subscribe
    public void onEvent(MessageEvent2 event) {
        if (event.code == 114) {
            addAccount[0] = true;
        }
    }

    @Test
    public void theLinkedAccountsArePickedOneAtATime() throws Exception {
        SigninAccountListFragment fragment = SigninAccountListFragment.newInstance(
                "[{\"userName\":\"测试用户\",\"idNo\":\"3401**********1239\"},{\"userName\":\"家人\",\"idNo\":\"3401**********0021\"}]");
        fragment.setPresenter(new OnlineUserLinkPresenter());
        show(fragment);
        WrapOnlineUserAdapter adapter = (WrapOnlineUserAdapter) fragment.mLv.getAdapter();
        // The first account starts out checked, and an item click moves the single check to the
        // clicked entry.
        assertTrue(((WrapOnlineUserLinkDTO) adapter.getItem(0)).isChecked());
        fragment.mLv.performItemClick(null, 1, 1);
        assertFalse(((WrapOnlineUserLinkDTO) adapter.getItem(0)).isChecked());
        assertTrue(((WrapOnlineUserLinkDTO) adapter.getItem(1)).isChecked());
        // Builds the row for position 1 afresh to check its name and the check icon.
        View row = adapter.getView(1, null, fragment.mLv);
        assertEquals("家人", ((TextView) row.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_checked_icon).getVisibility());

        // The test registers only around the click and unregisters in finally, so the instance
        // does not stay subscribed after the test.
        EventBus.getDefault().register(this);
        try {
            fragment.mAddAccount.performClick();
            assertTrue(addAccount[0]);
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }
}
