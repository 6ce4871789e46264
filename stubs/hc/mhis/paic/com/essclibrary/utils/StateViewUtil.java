// Stand-in for the ESSC vendor SDK's status-bar helper (the vendor AAR can't be had).
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;

public class StateViewUtil {

    public static void setSVColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
