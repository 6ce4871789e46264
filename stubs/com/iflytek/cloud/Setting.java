// Stand-in for the iFlytek MSC speech SDK's log switch (see SpeechUtility).
package com.iflytek.cloud;

public class Setting {

    private static boolean showLog;

    public static void setShowLog(boolean show) {
        // The flag is only stored and never read here, unlike the iFlytek SDK, where it turns the
        // SDK's own log output on or off.
        showLog = show;
    }
}
