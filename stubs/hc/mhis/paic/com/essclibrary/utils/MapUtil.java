// Stand-in for the ESSC vendor SDK's map launcher (the vendor AAR can't be had): lists the installed
// map apps ("gd" Gaode, "bd" Baidu) and hands the address to a map app through a geo: query.
package hc.mhis.paic.com.essclibrary.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.ArrayList;

public class MapUtil {

    public static ArrayList<String> mapAppList(Activity activity) {
        ArrayList<String> apps = new ArrayList<>();
        if (installed(activity, "com.autonavi.minimap")) {
            apps.add("gd");
        }
        if (installed(activity, "com.baidu.BaiduMap")) {
            apps.add("bd");
        }
        return apps;
    }

    private static boolean installed(Activity activity, String packageName) {
        try {
            activity.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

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
