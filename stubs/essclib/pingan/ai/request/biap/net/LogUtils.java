// Stand-in for the ESSC vendor SDK's LogUtils (inside the vendor AAR, which can't be had):
// writes to the Android log.
package essclib.pingan.ai.request.biap.net;

import android.util.Log;

public class LogUtils {

    public static void e(String msg) {
        Log.e("ESSC", String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
