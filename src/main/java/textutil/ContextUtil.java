package textutil;

import android.content.Context;

/**
 * Paths of the app's own storage, as used for the TTS licence file.
 */
public class ContextUtil {

    public static String getDataDir(Context context) {
        return context.getApplicationInfo().dataDir;
    }
}
