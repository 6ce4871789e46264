// Stand-in for the Umeng analytics SDK (no registry serves it): page and event statistics are only
// counted in memory and written to the log; nothing is sent anywhere.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> events = new ArrayList<>();

    public static synchronized void onEvent(Context context, String eventId) {
        events.add(eventId);
        Log.d("MobclickAgent", "event " + eventId);
    }

    public static void onPageStart(String page) {
        Log.d("MobclickAgent", "page start " + page);
    }

    public static void onPageEnd(String page) {
        Log.d("MobclickAgent", "page end " + page);
    }

    /**
     * Both lifecycle hooks are empty here, so no session is started, ended or timed, unlike
     * Umeng's SDK, which tracks sessions from these calls.
     */
    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    /** The event ids recorded so far, oldest first. */
    public static synchronized List<String> getEvents() {
        return new ArrayList<>(events);
    }
}
