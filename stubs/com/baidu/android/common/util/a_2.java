// Stand-in for a Baidu common SDK (not served) internal, under the shrunk name the copied tts/ code
// calls: a(context) gives this device's id (Android's ANDROID_ID here).
package com.baidu.android.common.util;

import android.content.Context;
import android.provider.Settings;

public class a_2 {

    public static String a(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
