/*
 * Shared helpers for the mine-tab tests: they sign the seed user in through the app's own
 * auto-login, open activities through Robolectric controllers and record them, move the main
 * looper's clock, and tap views inside dialog fragments. The shown list is static and is cleared
 * only by startSignedIn, and leaveAndComeBack works over it. Tests call startSignedIn, or start
 * the portal, during setup and call stop during teardown.
 */
package com.taltalio.ehealthcard.mine;

import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.PHONE;
import static com.taltalio.ehealthcard.mine.activity.PortalTestSupport.waitFor;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.taltalio.ehealthcard.home.bean.UserLoginToken;
import com.taltalio.ehealthcard.mine.activity.PortalTestSupport;
import com.taltalio.ehealthcard.mine.utils.LoginHelper;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.utils.AppPreferences;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.portal.PortalServer;

/** The seed user signed in (as the app signs in at start, with its stored token); screens opened as the app opens them. */
public final class MineTestSupport {

    /**
     * Holds every controller built by controller(), so leaveAndComeBack can send all the screens a
     * test opened into the background.
     */
    private static final List<ActivityController<?>> shown = new ArrayList<>();

    private MineTestSupport() {
    }

    public static void startSignedIn() throws Exception {
        // Cleared so that only this test's screens are paused and stopped later.
        shown.clear();
        PortalTestSupport.startPortal();
        // The token is registered in the server store under the seed PHONE before the app stores
        // it, so the auto-login below finds a matching entry.
        PortalServer.store().loginTokens.put("mine-test-token", PHONE);
        UserLoginToken token = new UserLoginToken();
        token.setTokenLogin("mine-test-token");
        AppPreferences.setUserLoginToken(token);
        AppPreferences.setLockPatternPwd("");
        // SessionManager is a singleton, so its uppInfo is reset before each sign-in.
        SessionManager.getInstance().setUppInfo(null);
        // autoLogin returns before the sign-in is done, which is why isLoggedIn is polled
        // afterwards.
        LoginHelper.autoLogin(null);
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
    }

    /**
     * Runs what the main looper still holds (a tapped button re-enables the taps it debounces by
     * a posted message), then stops the portal.
     */
    public static void stop() {
        shadowOf(Looper.getMainLooper()).idle();
        PortalTestSupport.stopPortal();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        return controller(type, intent).get();
    }

    public static <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start and resume, so the returned screen is
        // visible and its views exist.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        shown.add(c);
        return c;
    }

    /** The user leaves the app (every screen shown stops) and comes back to the given one. */
    public static void leaveAndComeBack(ActivityController<?> back) {
        for (ActivityController<?> c : shown) {
            // Screens already destroyed are skipped; the others are paused and stopped, and any
            // that were finishing are destroyed as well.
            if (!c.get().isDestroyed()) {
                c.pause().stop();
                if (c.get().isFinishing()) {
                    c.destroy();
                }
            }
        }
        // The controller passed in should be one of the screens just stopped, since restart
        // expects a stopped activity.
        back.restart().resume();
    }

    /** The screen the app asked to open last, opened. */
    public static Activity next() {
        // The intent is removed from the queue, so each call opens a different screen, and null
        // means nothing was launched.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen was opened", intent);
        try {
            // The launched intent itself is passed on, so extras such as a route's arguments reach
            // the new screen.
            return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Lets time pass (a button takes one tap a second). */
    public static void pass(long ms) {
        // idleFor moves the paused looper's clock forward and runs any delayed messages that fall
        // due in that time; 1000 ms covers the one-tap-a-second limit.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view of the dialog shown over the screen. */
    public static void tapInDialog(FragmentActivity activity, int id) {
        // Draining first makes sure a dialog fragment whose commit is still queued is attached
        // before the search.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Fragments without a view are skipped; the first dialog fragment that contains the id
            // gets the click.
            if (f instanceof DialogFragment && f.getView() != null && f.getView().findViewById(id) != null) {
                f.getView().findViewById(id).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog with that view");
    }

    public static void tap(Activity activity, int id) {
        View v = activity.findViewById(id);
        assertNotNull(v);
        // The clock is not advanced here, so callers that tap the same control again within a
        // second call pass first.
        v.performClick();
    }
}
