/*
 * Builds one intent from an action and typed extras and sends it through the app-local broadcast
 * manager; register and unregister attach receivers to lists of actions. Instances come from
 * create. The intent is created on the first put call only if an action is already set, so
 * setAction must come first, or each extra is dropped with an error log. The same intent is reused
 * by later sends, so extras accumulate across them.
 */
package app.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class IntentBroadcaster {

    private static final String TAG = "b";

    private LocalBroadcastManager broadcastManager;

    private String action;

    private Intent intent;

    /**
     * Builds the intent once, from the current action; a null or empty action leaves it null. A
     * later setAction does not change an intent that already exists, but send reapplies the
     * action.
     */
    private void ensureIntent() {
        if (intent == null &&
                !TextUtils.isEmpty(action)) {
            intent = new Intent(action);
        }
    }

    public static IntentBroadcaster create(Context context){
        IntentBroadcaster broadcaster = new IntentBroadcaster();
        broadcaster.broadcastManager = LocalBroadcastManager.getInstance(context.getApplicationContext());
        return broadcaster;
    }

    /**
     * Sends only when an intent exists and the action is non-null, so an intent given through
     * setIntent is dropped unless an action is also set.
     */
    public void send() {
        ensureIntent();

        if (intent == null) {
            return;
        }
        if (action == null) {
            return;
        }

        // Reapplying the stored action lets setAction after the puts, or over an intent from
        // setIntent, decide what is sent.
        intent.setAction(action);
        if (broadcastManager != null) {
            broadcastManager.sendBroadcast(intent);
        }
    }

    /**
     * Each put method follows the same steps: it makes sure the intent exists, logs and skips when
     * it cannot, and returns this for chaining.
     */
    public IntentBroadcaster putExtras(Bundle extras) {

        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }

        intent.putExtras(extras);
        return this;
    }

    public IntentBroadcaster putDouble(String key, double value) {

        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }

        intent.putExtra(key, value);
        return this;
    }

    public IntentBroadcaster putFloat(String key, float value) {

        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }

        intent.putExtra(key, value);
        return this;
    }

    public IntentBroadcaster putInt(String key, int value) {

        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }

        intent.putExtra(key, value);
        return this;
    }

    public IntentBroadcaster putLong(String key, long value) {

        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }

        intent.putExtra(key, value);
        return this;
    }

    public IntentBroadcaster putParcelable(String key, Parcelable value) {

        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }

        intent.putExtra(key, value);
        return this;
    }

    public IntentBroadcaster putString(String key, String value) {

        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }

        intent.putExtra(key, value);
        return this;
    }

    public IntentBroadcaster putParcelableArrayList(String key, ArrayList<? extends Parcelable> value) {
        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }
        intent.putExtra(key, value);
        return this;
    }

    public IntentBroadcaster putBoolean(String key, boolean value) {
        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }
        intent.putExtra(key, value);
        return this;
    }

    public IntentBroadcaster putParcelableArray(String key, Parcelable[] value) {
        ensureIntent();

        if (intent == null) {
            Log.e(TAG, "intent create failed");
            return this;
        }

        intent.putExtra(key, value);
        return this;
    }

    /**
     * The filter matches every listed action; a null receiver or list, or a missing manager, means
     * nothing is registered.
     */
    public void register(BroadcastReceiver receiver, List<String> actions) {

        if (receiver == null ||
                actions == null) {
            return;
        }

        IntentFilter filter = new IntentFilter();
        if (actions != null) {
            for(String action : actions) {
                filter.addAction(action);
            }
        }

        if (broadcastManager != null) {
            broadcastManager.registerReceiver(receiver, filter);
        }
    }

    /**
     * Returns without registering when no actions are given; otherwise it wraps the array as a
     * list for register.
     */
    public void registerActions(BroadcastReceiver receiver, String... actions) {

        if (actions == null ||
                actions.length <= 0) {
            return;
        }

        register(receiver, Arrays.asList(actions));
    }


    public IntentBroadcaster setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Replaces the current intent, dropping extras put before; ensureIntent then keeps this one.
     */
    public IntentBroadcaster setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }


    /**
     * Every exception from the manager is swallowed, so removing a receiver that was never
     * registered returns silently.
     */
    public void unregister(BroadcastReceiver receiver) {

        if (receiver == null) {
            return;
        }

        try {
            broadcastManager.unregisterReceiver(receiver);
        } catch (Exception exc) {

        }
    }

    /**
     * The actions are ignored: the receiver is removed for all of its actions.
     */
    public void unregisterActions(BroadcastReceiver receiver, @NonNull String... actions) {
        unregister(receiver);
    }
}
