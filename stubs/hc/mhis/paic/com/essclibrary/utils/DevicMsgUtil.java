// Stand-in for the ESSC vendor SDK's device information (the vendor AAR can't be had): read from the
// system. The face SDK has no version here ("standin").
package hc.mhis.paic.com.essclibrary.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DevicMsgUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public static String getFaceSDKVersion() {
        return "standin";
    }

    /** An emulator's build names itself (generic fingerprint, sdk model, goldfish / ranchu hardware). */
    public static boolean checkIsNotRealPhone(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator") || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu");
    }

    public static String getDevicID(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
