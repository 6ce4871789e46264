/*
 * Robolectric tests that call the bridge handlers on a BridgeWebView by name, the way a page
 * would, and check what comes out. setUp registers the handlers through XFXY.initJsBridge with a
 * listener that only records its callbacks, so each test starts with handlers in place and an
 * empty event list. After each call, pageCalls drains the main looper so that work the handlers
 * posted there has run before any assertion. The tests then check the recorded listener events,
 * the SharedPreferences time stamp, the started dial intent and the callback URL loaded back into
 * the view.
 */
package com.iflytek.core_lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterMethodTest {

    private Activity activity;
    private BridgeWebView webView;
    /**
     * Each listener callback is stored as "kind:data" in arrival order, so one toString comparison
     * checks both the order and the payloads.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BridgeWebView(activity);
        // As XunFeiWebViewActivity does: the guide SDK registers its handlers on the bridge view.
        XFXY.getInstance().initJsBridge(webView, activity, new RegisterMethod.ResultListener() {
            @Override
            public void onBack(String data) {
                events.add("back:" + data);
            }

            @Override
            public void onDeptResult(String data) {
                events.add("dept:" + data);
            }

            @Override
            public void onDocResult(String data) {
                events.add("doc:" + data);
            }
        });
    }

    // What the page's WebViewJavascriptBridge.callHandler(handler, data, cb) reaches.
    private void pageCalls(String handler, String data) {
        // The callback id is "cb_" plus the handler name, for example "cb_getLocation"; the
        // location test looks for that id in the URL the answer is loaded through.
        webView.call(handler, data, "cb_" + handler);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void deptDocAndCloseCallsReachTheScreenAndStampTheRegistrationTime() {
        long before = System.currentTimeMillis();

        pageCalls("jumpToDept", "{\"deptId\":\"12\"}");
        pageCalls("jumpToDoc", "{\"docId\":\"7\"}");
        pageCalls("closeView", "done");

        // ArrayList.toString joins the entries as "[a, b, c]", so this string expects exactly
        // three events: dept, then doc, then back.
        assertEquals("[dept:{\"deptId\":\"12\"}, doc:{\"docId\":\"7\"}, back:done]", events.toString());
        // The exact stamp time is unknown, so the test only requires it to be no earlier than the
        // test start; the default of 0 fails if nothing was written under "time".
        assertTrue(activity.getSharedPreferences("tag", Context.MODE_PRIVATE).getLong("time", 0) >= before);
    }

    @Test
    public void callUpDialsTheNumberAndGetLocationAnswersWithTheLastFix() {
        pageCalls("callUp", "0551-12345");
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0551-12345", dial.getDataString());

        // The permission and the simulated GPS fix must both be in place before getLocation is
        // called, because the handler answers with the last fix it can read.
        shadowOf((Application) activity.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.82);
        fix.setLongitude(117.22);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(fix);

        pageCalls("getLocation", "");

        // The answer reaches the page as a loaded URL; the URL is used as the failure message so a
        // mismatch shows what was sent.
        String answer = shadowOf(webView).getLastLoadedUrl();
        assertTrue(answer, answer.contains("cb_getLocation"));
        assertTrue(answer, answer.contains("31.82") && answer.contains("117.22"));
    }
}
