/*
 * Shared set-up for these tests. startPortal restarts the portal server, passes its URLs to the
 * app through system properties and ApiEndpoints, and initialises the HTTP client, the
 * preferences, the session and ARouter. stopPortal undoes the server and the properties.
 * startPortal must run before any activity is built, or the activity talks to no portal. signIn
 * logs in with PHONE and PASSWORD through the real login screen. waitFor and settle run the main
 * looper while answers come in on OkHttp threads.
 */
package com.taltalio.ehealthcard.mine.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lorvivan.ehui.http.builder.DefaultHttpConfig;
import com.lorvivan.ehui.http.manager.HttpClientManager;
import com.lorvivan.ehui.utils.AppUtils2;
import com.taltalio.ehealthcard.MyApplication;
import com.taltalio.ehealthcard.mine.utils.SessionManager;
import com.taltalio.ehealthcard.utils.AppPreferences;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import api.ApiEndpoints;
import standin.portal.PortalServer;

/** Starts the stand-in portal with fresh seed data and points the app at it, as MyApplication does. */
public final class PortalTestSupport {

    /**
     * The seed account's phone and password: logins and the portal lookups in these tests use
     * these values.
     */
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "Abc12345";

    private PortalTestSupport() {
    }

    public static void startPortal() {
        // Stops any server still running before starting a new one, so each test begins with
        // freshly seeded data.
        PortalServer.stop();
        System.setProperty("portal.baseUrl", PortalServer.start());
        // the pages the stand-in serves: the AI guide (讯飞导诊, GuideUrlBuilder) and the home tab's notice list
        System.setProperty("guide.url", PortalServer.baseUrl() + "/aiGuide2");
        System.setProperty("notice.url", PortalServer.baseUrl() + "/ehc-portal-web/noticeList");
        // apiUrl is derived from baseUrl, so baseUrl is assigned first. The HTTP client is then
        // initialised with the same base URL.
        ApiEndpoints.baseUrl = PortalServer.baseUrl();
        ApiEndpoints.apiUrl = ApiEndpoints.baseUrl + ApiEndpoints.appUnifyApiPath;
        HttpClientManager.getInstance().init(ApiEndpoints.baseUrl, new DefaultHttpConfig());
        Application app = RuntimeEnvironment.getApplication();
        // AppUtils2 is initialised only when it has no context yet.
        if (AppUtils2.getContext() == null) {
            AppUtils2.init(app, false);
        }
        AppPreferences.init(app);
        // Clears the login info, so no session carries over from an earlier test.
        SessionManager.getInstance().setLoginInfo(null);
        restartRouter();
        enableButterKnifeClicks();
    }

    /**
     * ButterKnife's @OnClick lets one tap through, then posts the re-enabling to the main looper;
     * a test that ends right after a tap drops that post, and every later test's taps were lost.
     */
    private static void enableButterKnifeClicks() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            // The field is static, so it is set with a null target.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * ARouter keeps the Application of the first test in this JVM (its init runs once a process):
     * starts it again on this test's Application, as MyApplication does at start.
     */
    public static void restartRouter() {
        // Debug mode is switched on and the old instance destroyed before init, so the router is
        // set up again on this test's Application.
        ARouter.openDebug();
        ARouter.getInstance().destroy();
        MyApplication.initRouter(RuntimeEnvironment.getApplication());
        // in debug mode its init toasts the route it looks up before the app's tables are added
        ShadowToast.reset();
    }

    /** Signs in with the seed account through the app's login screen. */
    public static void signIn() throws Exception {
        // The controller is kept so the login screen can be paused, stopped and destroyed once the
        // session exists.
        org.robolectric.android.controller.ActivityController<LoginActivity> c =
                org.robolectric.Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = c.get();
        login.loginUsername.setText(PHONE);
        login.loginPassword.setText(PASSWORD);
        login.cbProtocol.setChecked(true);
        login.mLogin.performClick();
        // Waits for the session to exist, not for the screen to finish.
        waitFor(() -> SessionManager.getInstance().isLoggedIn());
        c.pause().stop().destroy();
    }

    public static void stopPortal() {
        PortalServer.stop();
        System.clearProperty("portal.baseUrl");
        System.clearProperty("guide.url");
        System.clearProperty("notice.url");
    }

    /** Lets the main looper run until the condition holds (answers arrive on OkHttp threads). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Up to 200 rounds, 25 ms apart, roughly five seconds. Each round runs the main looper's
        // posted callbacks before testing the condition, and one last check after the loop reports
        // "timed out".
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.call());
    }

    /** Lets answers already on their way arrive. */
    public static void settle() throws Exception {
        // Runs unconditionally for 20 rounds of 25 ms, about half a second, when there is nothing
        // specific to wait for. The last idle runs whatever was posted during the final sleep.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
