package uri;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Builds the data Uri of a view Intent from a text.
 */
public class IntentUriUtils {

    /** The text as a Uri, for the given intent's data. */
    public static Uri toUri(Context context, String text, Intent intent) {
        return Uri.parse(text);
    }
}
