package com.lorvivan.ehui.ui.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import java.util.Stack;

/**
 * Process-wide registry of activities. It holds strong references to each pushed activity until
 * pop or finishAll removes it.
 */
public class ActivityNavigator {

    /**
     * Holder idiom: the instance is created when getInstance first touches this class, and the JVM
     * makes that class initialization thread-safe.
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
        if (currentActivity == null) {
            return;
        }
        // The contains check keeps each activity in the stack at most once, so a single pop
        // removes it.
        if (!activityStack.contains(currentActivity)) {
            activityStack.add(currentActivity);
        }
    }

    /**
     * finish 工具类保存的Activity
     */
    public void finishAll() {
        if (activityStack != null && activityStack.size() > 0) {
            // Every tracked activity is finished, and then the whole stack is emptied in one step.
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
    public <T extends FragmentActivity> void startActivityWithFlags(Context context, Class<T> activityClass, int flags) {
        Intent intent = new Intent(context, activityClass);
        // Any negative value leaves the intent's default flags untouched; the convenience methods
        // pass -1 for this. A value of 0 still calls setFlags.
        if (flags > -1) {
            intent.setFlags(flags);
        }
        context.startActivity(intent);
    }


    public FragmentActivity getTopActivity() {
        // Returns the most recently pushed activity. It throws EmptyStackException when nothing
        // has been pushed.
        return activityStack.lastElement();
    }

    public void finishActivity(@NonNull FragmentActivity activity) {
        activity.finish();
    }

    public <T extends FragmentActivity> void startActivity(Context context, Class<T> activityClass) {
        startActivityWithFlags(context, activityClass, -1);
    }

    public void startIntent(FragmentActivity context, Intent intent) {
        context.startActivity(intent);
    }

    public <T extends FragmentActivity> void startActivityDefault(final Context context, Class<T> activityClass) {
        startActivityWithFlags(context, activityClass, -1);
    }

    public <T extends FragmentActivity> void startActivityForResult(FragmentActivity context, Intent intent, int requestCode) {
        context.startActivityForResult(intent, requestCode);
    }

    /**
     * The new activity is started before this one is finished.
     */
    public <T extends FragmentActivity> void startActivityAndFinish(FragmentActivity context, Intent intent) {
        startIntent(context, intent);
        context.finish();
    }

    public <T extends FragmentActivity> void startClassAndFinish(FragmentActivity context, Class<T> activityClass) {
        startActivityWithFlags(context, activityClass, -1);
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
