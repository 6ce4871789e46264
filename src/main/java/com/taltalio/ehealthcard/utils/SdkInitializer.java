/*
 * Wraps the push SDK's PushAgent singleton. initUmeng registers the device, and initApp reports an
 * app start. Neither keeps state; the device token is only logged, never returned or stored.
 */
package com.taltalio.ehealthcard.utils;

import android.content.Context;

import com.lorvivan.ehui.utils.AppUtils2;
import com.lorvivan.ehui.utils.LogUtils2;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * The SDK setup that may only run once the user has accepted the privacy agreement.
 */
public class SdkInitializer {

    /** Registers the device with the push service. */
    public static void initUmeng(Context context) {
        // The outcome arrives through this callback, and both branches only log; failures log the
        // two values the SDK passes.
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtils2.verboseTagged("SdkInitializer", "push registered: " + deviceToken);
            }

            @Override
            public void onFailure(String s, String s1) {
                LogUtils2.verboseTagged("SdkInitializer", "push register failed: " + s + " " + s1);
            }
        });
    }

    /** Starts the app-start reporting of the push service. */
    public static void initApp() {
        PushAgent.getInstance(AppUtils2.getContext()).onAppStart();
    }
}
