// Stand-in for the ESSC vendor SDK's brightness switch (the vendor AAR can't be had): sets the
// screen's brightness, 0 to 1 (or 0 to 255); a negative or unreadable value gives the system's back.
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenUtil {

    public static void setActivityBrightness(String value, Activity activity) {
        float brightness;
        try {
            brightness = Float.parseFloat(value);
        } catch (Exception e) {
            brightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        }
        if (brightness > 1) {
            brightness = Math.min(brightness, 255f) / 255f;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness < 0 ? WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE : brightness;
        activity.getWindow().setAttributes(lp);
    }
}
