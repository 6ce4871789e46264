/*
 * Shared set-up for the plug-in tests. start() restarts PortalServer with fresh data, gives
 * AppUtils2 a context if it has none, and points HttpClientManager at the server. It then installs
 * a session that the server maps to PHONE. stop() clears that session and stops the server, and
 * waitFor and settle let main-looper work run while answers come in on other threads.
 */
package com.valterio.plugin;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lorvivan.ehui.common.bean.CommonUserInfos;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.lorvivan.ehui.utils.AppUtils2;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.portal.PortalServer;

/** Starts the stand-in portal with fresh data, points the plug-ins' HTTP client at it and signs in. */
public final class PluginTestSupport {

    public static final String PHONE = "13800000001";

    private PluginTestSupport() {
    }

    public static void start() {
        PortalServer.stop();
        PortalServer.start();
        // AppUtils2 is initialised only once; after the first test its context is already set, so
        // later tests skip init.
        if (AppUtils2.getContext() == null) {
            AppUtils2.init(RuntimeEnvironment.getApplication(), false);
        }
        HttpClientManager.getInstance().init(PortalServer.baseUrl(), null);
        // The same session id goes into the server's sessions and the client's user info, so
        // requests that carry it are tied to PHONE.
        PortalServer.store().sessions.put("plugin-session", PHONE);
        CommonUserInfos.getInstance().setSessionId("plugin-session");
    }

    public static void stop() {
        CommonUserInfos.getInstance().setSessionId(null);
        PortalServer.stop();
    }

    /** Lets the main looper run until the condition holds (answers arrive on OkHttp threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Unlike the news tests' loop, this one idles the looper before its first check and
        // returns as soon as the condition holds. 200 rounds of 25 ms give about five seconds.
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /**
     * Runs the main looper ten times over about a quarter second, for work that has no condition
     * to poll, such as a dialog being attached.
     */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
