// Stand-in for the ESSC vendor SDK's screenshot switch (the vendor AAR can't be had): action "1" bans
// screenshots of the screen (FLAG_SECURE), anything else allows them again.
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.view.WindowManager;

public class ScreenShotUtil {

    public static void NotorAllowSceenShot(Activity activity, String action) {
        if ("1".equals(action)) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
