/*
 * Checks that the receiver the application registers at start shows a toast only for a Wi-Fi
 * connection that arrives after the first connectivity event. Each network change is simulated in
 * two steps: set the active network on the shadow ConnectivityManager, then send
 * CONNECTIVITY_ACTION. The receiver therefore finds the new state when it handles the broadcast.
 */
package com.taltalio.ehealthcard.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The application registers the receiver at start; a later Wi-Fi connection is announced. */
@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {

    private void networkChangesTo(NetworkInfo info) {
        Application app = RuntimeEnvironment.getApplication();
        // The active network must be set before the broadcast is sent, because the receiver looks
        // it up only while handling the broadcast.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Idling the main looper delivers the broadcast, and any toast it posts, before the test
        // asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wifiComingBackAfterTheFirstEventIsAnnounced() {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        NetworkInfo gone = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);

        // The event that follows registration is not announced, nor is the network going.
        networkChangesTo(wifi);
        networkChangesTo(gone);
        // Null means no toast was shown at all, not merely an empty one.
        assertNull(ShadowToast.getTextOfLatestToast());

        networkChangesTo(wifi);
        assertEquals("当前为 Wi-Fi 网络，请确保网络环境安全", ShadowToast.getTextOfLatestToast());
    }
}
