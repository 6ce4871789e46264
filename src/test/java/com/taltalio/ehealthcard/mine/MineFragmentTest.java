/*
 * Opens the main activity's third tab under Robolectric against the PortalServer, once signed out
 * and once signed in. It checks the header text, which screen each entry launches, the version
 * check's toast and red dot, and the settings screen's push switch. openTab builds MainActivity,
 * selects tab index 2 and then takes the MineFragment from the fragment manager. tapAndNext first
 * moves the main looper's clock a second forward, because an entry takes only one tap a second,
 * and then reads the class of the activity that was launched. tearDown goes through
 * MineTestSupport.stop, which drains the looper and stops the portal.
 */
package com.taltalio.ehealthcard.mine;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.settle;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.taltalio.ehealthcard.MainActivity;
import com.taltalio.ehealthcard.R;
import com.taltalio.ehealthcard.mine.activity.AboutActivity;
import com.taltalio.ehealthcard.mine.activity.AccountInfoActivity;
import com.taltalio.ehealthcard.mine.activity.AddressMaintainActivity;
import com.taltalio.ehealthcard.mine.activity.CardActivity;
import com.taltalio.ehealthcard.mine.activity.LoginActivity;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.mine.activity.PreferSettingActivity;
import com.taltalio.ehealthcard.mine.activity.SettlementRecordActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.portal.PortalServer;

/** The mine tab of the main screen: the user's header, the update check, its entries. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    /**
     * Set by openTab; every test calls openTab before it touches this field.
     */
    private MineFragment mine;

    @After
    public void tearDown() {
        MineTestSupport.stop();
    }

    private void openTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((com.google.android.material.tabs.TabLayout) main.findViewById(R.id.tab_main)).getTabAt(2).select();
        settle();
        // If several MineFragment instances were attached, the last one found wins; assertNotNull
        // fails the test when there is none.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = (MineFragment) f;
            }
        }
        assertNotNull(mine);
    }

    private Class<?> tapAndNext(int id) {
        MineTestSupport.pass(1000);
        mine.getView().findViewById(id).performClick();
        // getNextStartedActivity removes the intent it returns from the queue, so consecutive
        // calls report consecutive launches.
        return classOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Turns the checked ClassNotFoundException into an AssertionError, so tapAndNext can be used
     * inside assertions without a throws clause.
     */
    private static Class<?> classOf(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void signedOutTheTabLeadsToLogin() throws Exception {
        // Only the portal is started here; no sign-in step runs, so the header shows the login
        // prompt.
        PortalTestSupport.startPortal();
        openTab();
        assertEquals("立即登录", ((TextView) mine.getView().findViewById(R.id.mine_user_name)).getText().toString());
        // When signed out, both the user row and the card row open LoginActivity, while the about
        // entry opens its page.
        assertEquals(LoginActivity.class, tapAndNext(R.id.mine_userinfo_layout));
        assertEquals(LoginActivity.class, tapAndNext(R.id.mine_card));
        assertEquals(AboutActivity.class, tapAndNext(R.id.mine_about));

        // the installed version is the portal's latest
        MineTestSupport.pass(1000);
        mine.getView().findViewById(R.id.mine_version).performClick();
        // The update check answers asynchronously, so the test polls for its toast instead of
        // reading it straight after the click.
        waitFor(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, mine.getView().findViewById(R.id.red_dot).getVisibility());
    }

    @Test
    public void signedInTheTabShowsTheUserAndOpensThePages() throws Exception {
        MineTestSupport.startSignedIn();
        // A package with versionCode 8500 is above the 8439 that AboutTest reads from the build
        // info, so the update check finds a newer version.
        JSONObject newer = new JSONObject();
        newer.put("platform", "android");
        newer.put("versionCode", "8500");
        newer.put("versionName", "1.17.0");
        newer.put("updateMsg", "新版本");
        // It is stored before openTab because the red dot is awaited below without any tap on the
        // version entry.
        PortalServer.store().table("packages").add(newer);
        openTab();
        assertEquals("测试用户", ((TextView) mine.getView().findViewById(R.id.mine_user_name)).getText().toString());
        waitFor(() -> mine.getView().findViewById(R.id.red_dot).getVisibility() == View.VISIBLE);
        waitFor(() -> mine.getView().findViewById(R.id.llyt_visit_rate_statistics).getVisibility() == View.VISIBLE);

        assertEquals(AccountInfoActivity.class, tapAndNext(R.id.mine_userinfo_layout));
        assertEquals(CardActivity.class, tapAndNext(R.id.mine_card));
        assertEquals(SettlementRecordActivity.class, tapAndNext(R.id.ll_settlement_layout));
        assertEquals(AddressMaintainActivity.class, tapAndNext(R.id.llyt_address_maintain));
    }

    @Test
    public void settingsListThePreferencesAndKeepThePushSwitch() throws Exception {
        MineTestSupport.startSignedIn();
        openTab();
        MineTestSupport.pass(1000);
        mine.getView().findViewById(R.id.mine_setting).performClick();
        PreferSettingActivity settings = (PreferSettingActivity) MineTestSupport.next();
        RecyclerView list = settings.findViewById(R.id.rv_prefer_setting_content);
        // Waits for one adapter item and also one laid-out child, because the click that follows
        // needs a real child view.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        // The child and its switch are looked up again on every poll rather than kept from before
        // the click.
        waitFor(() -> list.getChildCount() == 1 && ((Switch) list.getChildAt(0).findViewById(R.id.switch_item_prefer)).isChecked());
        settings.findViewById(R.id.switch_push_prefer_layout).performClick();
        waitFor(() -> ((Switch) settings.findViewById(R.id.switch_push_prefer)).isChecked());

        // A second, separately opened PreferSettingActivity still shows push checked, so the
        // setting outlives the first screen.
        Activity again = MineTestSupport.open(PreferSettingActivity.class, new Intent());
        waitFor(() -> ((Switch) again.findViewById(R.id.switch_push_prefer)).isChecked());
    }
}
