/*
 * Keeps one process-wide, de-duplicated stack of FragmentActivity instances and offers helpers
 * that build Intents and start activities. Callers add activities with push and drop them with
 * pop. getTopActivity reads the most recently pushed one, and finishAll finishes every tracked
 * activity and empties the stack. Class-based launches go through startActivityWithFlags, where -1
 * means no flags are set.
 */
package com.lorvivan.ehui.ui.manager;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.Stack;

public class ActivityNavigator {

    /**
     * The JVM initializes this holder class only on the first getInstance call, so the single
     * instance is created lazily and only once.
     */
    private static class SingletonHolder {
        private static ActivityNavigator instance = new ActivityNavigator();
    }


    /**
     * Activity栈
     */
    private Stack<FragmentActivity> activityStack;


    /**
     * activity 入栈
     */
    public void push(FragmentActivity currentActivity) {
        // Null is ignored. An activity already on the stack is not added again, so it keeps its
        // first position.
        if (currentActivity == null) {
            return;
        }
        if (!activityStack.contains(currentActivity)) {
            activityStack.add(currentActivity);
        }
    }

    /**
     * finish 工具类保存的Activity
     */
    public void finishAll() {
        // An empty stack is a no-op. Otherwise every tracked activity is finished before the stack
        // is cleared.
        if (activityStack != null && activityStack.size() > 0) {
            for (Activity activity : activityStack) {
                activity.finish();
            }
            activityStack.clear();
        }
    }

    /**
     * activity 出栈
     */
    public void pop(FragmentActivity currentActivity) {
        if (currentActivity == null) {
            return;
        }
        // Null, or an activity that was never pushed, leaves the stack unchanged. Removal matches
        // by equals and works anywhere in the stack, not only at the top.
        if (!activityStack.contains(currentActivity)) {
            return;
        }
        activityStack.remove(currentActivity);
    }

    /**
     * 打开activity
     *
     * @param flags 小于0时不设置flags
     */
    public <T extends Activity> void startActivityWithFlags(Context context, Class<T> activityClass, int flags) {
        Intent intent = new Intent(context, activityClass);
        // Any value of 0 or more replaces the Intent's flags, so 0 clears them. The -1 passed by
        // the helpers below leaves them untouched.
        if (flags > -1) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
    }


    public FragmentActivity getTopActivity() {
        // Returns the last pushed activity still held. On an empty stack, lastElement throws
        // NoSuchElementException.
        return activityStack.lastElement();
    }

    public void finishActivity(@NonNull Activity activity) {
        activity.finish();
    }

    public <T extends Activity> void startActivity(Context context, Class<T> activityClass) {
        startActivityWithFlags(context, activityClass, -1);
    }

    public void startIntent(Context context, Intent intent) {
        context.startActivity(intent);
    }

    /**
     * Opens activityClass with each entry of values as a String/number/boolean extra; newTask adds
     * FLAG_ACTIVITY_NEW_TASK (for a context that is not an activity).
     */
    public <T extends Activity> void startActivityWithValues(Context context, Class<T> activityClass, boolean newTask, ContentValues values) {
        Intent intent = new Intent(context, activityClass);
        if (values != null) {
            for (String key : values.keySet()) {
                Object value = values.get(key);
                // Only Integer, Long, Boolean and Double keep their type. Any other non-null value
                // becomes a String; for example, a Float 1.5f arrives as the extra "1.5". Null
                // values add no extra.
                if (value instanceof Integer) {
                    intent.putExtra(key, (Integer) value);
                } else if (value instanceof Long) {
                    intent.putExtra(key, (Long) value);
                } else if (value instanceof Boolean) {
                    intent.putExtra(key, (Boolean) value);
                } else if (value instanceof Double) {
                    intent.putExtra(key, (Double) value);
                } else if (value != null) {
                    intent.putExtra(key, String.valueOf(value));
                }
            }
        }
        if (newTask) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public <T extends Activity> void startActivityDefault(final Context context, Class<T> activityClass) {
        startActivityWithFlags(context, activityClass, -1);
    }

    public void startActivityForResult(Activity context, Intent intent, int requestCode) {
        context.startActivityForResult(intent, requestCode);
    }

    public void startActivityAndFinish(Activity context, Intent intent) {
        startIntent(context, intent);
        context.finish();
    }

    public <T extends Activity> void startClassAndFinish(Activity context, Class<T> activityClass) {
        startActivityWithFlags(context, activityClass, -1);
        // Starts the target first, then finishes the calling activity so it leaves the back stack.
        context.finish();
    }

    private ActivityNavigator() {
        if (activityStack == null) {
            activityStack = new Stack<>();
        }
    }

    public static ActivityNavigator getInstance() {
        return SingletonHolder.instance;
    }
}
