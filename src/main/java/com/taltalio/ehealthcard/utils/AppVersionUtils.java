/*
 * Reads the device id from the system's secure settings through the content resolver on every
 * call, caching nothing.
 */
package com.taltalio.ehealthcard.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * App and device identity helpers.
 */
public class AppVersionUtils {

    /**
     * The device id sent with the push settings: the system's ANDROID_ID for this app.
     */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
