// Stand-in for the ESSC vendor SDK's map launcher (the vendor AAR can't be had): hands the
// address to a map app through a geo: query.
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class MapUtil {

    public static void openGaoDeMap(String address, Activity activity) {
        open(address, activity);
    }

    public static void openBaiDuMap(String address, Activity activity) {
        open(address, activity);
    }

    private static void open(String address, Activity activity) {
        if (activity == null) {
            return;
        }
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(address))));
    }
}
