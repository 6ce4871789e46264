/*
 * Opens one of three map apps with driving directions to a given latitude, longitude and place
 * name. Each open method first uses checkMapAppsIsExist to ask the PackageManager whether that
 * app's package is installed. If it is not, the method shows a short toast and returns. Otherwise
 * it builds the app's URI string, inserting the arguments as given, and starts a VIEW intent bound
 * to that package.
 */
package com.iflytek.core_lib.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.widget.Toast;

public class MapUtil {

    public final static String BAIDU_PKG = "com.baidu.BaiduMap";
    public final static String GAODE_PKG = "com.autonavi.minimap";
    public final static String TENCENT_PKG = "com.tencent.map";

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param packageName：应用包名
     */
    public static boolean checkMapAppsIsExist(Context context, String packageName) {
        PackageInfo packageInfo = null;

        try {
            // getPackageInfo throws when the package is not installed. The catch leaves
            // packageInfo null, so the method returns false after printing the stack trace.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 启动百度地图导航(Native App)
     * @param lat 纬度
     * @param lon 经度
     * @param addrName 地址名称
     */
    public static void openBaidu(Context context, String lat, String lon, String addrName) {
        if (!MapUtil.checkMapAppsIsExist(context, MapUtil.BAIDU_PKG)) {
            Toast.makeText(context, "请先下载百度地图", Toast.LENGTH_SHORT).show();
            return;
        }
        // The coordinates are declared as gcj02, so callers must pass latitude and longitude in
        // that coordinate system.
        String ios = "baidumap://map/direction?destination=name:"+addrName+"|latlng:" + lat +"," + lon + "&coord_type=gcj02&mode=driving";
        Uri uri = Uri.parse(ios);
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        // Binding the intent to the package keeps any other app that handles the same scheme from
        // receiving it.
        intent.setPackage(BAIDU_PKG);
        context.startActivity(intent);
    }

    /**
     * 启动高德地图导航(Native App)
     * @param lat 纬度
     * @param lon 经度
     * @param addrName 地址名称
     */
    public static void openGaoDe(Context context, String lat, String lon, String addrName) {
        if (!MapUtil.checkMapAppsIsExist(context, MapUtil.GAODE_PKG)) {
            Toast.makeText(context, "请先下载高德地图", Toast.LENGTH_SHORT).show();
            return;
        }
        // Only destination values are supplied: dlat, dlon and dname.
        Uri uri = Uri.parse("amapuri://route/plan/?dlat=" + lat + "&dlon=" + lon  + "&dname=" + addrName + "&dev=0&t=0");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage(GAODE_PKG);
        context.startActivity(intent);
    }

    /**
     * 启动腾讯地图导航(Native App)
     * @param toLat 纬度
     * @param toLon 经度
     * @param addName 地址名称
     */
    public static void openTencent(Context context, String toLat, String toLon, String addName) {
        if (!MapUtil.checkMapAppsIsExist(context, MapUtil.TENCENT_PKG)) {
            Toast.makeText(context, "请先下载腾讯地图", Toast.LENGTH_SHORT).show();
            return;
        }
        // Latitude comes before longitude in tocoord, and referer carries a fixed key string.
        Uri uri = Uri.parse("qqmap://map/routeplan?type=drive&from=我的位置&to=" + addName + "&tocoord=" + toLat +"," + toLon + "&referer=YOUR_TENCENT_MAP_KEY");
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        intent.setPackage(TENCENT_PKG);
        context.startActivity(intent);
    }
}
