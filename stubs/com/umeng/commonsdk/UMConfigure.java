// Stand-in for the Umeng common SDK's UMConfigure (no registry serves it): remembers the app key and
// channel it was initialised with; there is no Umeng server behind it.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    private static String appKey;
    private static String channel;

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
        UMConfigure.appKey = appKey;
        UMConfigure.channel = channel;
    }

    /**
     * The flag is ignored here, while Umeng's SDK turns its own log output on or off with it.
     */
    public static void setLogEnabled(boolean enabled) {
    }

    public static boolean isInit() {
        return appKey != null;
    }
}
