/*
 * Shows a bottom popup for choosing a navigation app to search for a place, given coordinates and
 * a place name. showMapChooser first builds an error dialog with showEnterDialog and keeps it, not
 * yet visible, in the static dialog field. Each app option is shown only when that app's package
 * is installed, and a failed Baidu or Google launch reuses that dialog to tell the user. The Gaode
 * option goes through openAmapKeyword, and a web option that opens a Baidu place-search page is
 * always offered. The Baidu, Google and web options dismiss the popup after launching, and two
 * cancel views dismiss it without launching.
 */
package com.taltalio.ehealthcard.utils.location;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.taltalio.ehealthcard.R;

import uri.IntentUriUtils;

import java.net.URISyntaxException;

public class MapNavigator {
    /**
     * Shared error dialog, replaced on each showEnterDialog call. The Baidu and Google failure
     * handlers read it, so it must be built before those handlers run.
     */
    private static Dialog dialog;

    /**
     * Opens an androidamap poi search with ACTION_VIEW and the default category, so the app
     * registered for that scheme resolves it. The keywords part is poiname, joined into the URI as
     * given. If no app handles the scheme, startActivity throws ActivityNotFoundException.
     */
    public static void openAmapSearch(Context context, String sourceApplication, String poiname, String lat, String lon, String dev, String style) {
        boolean latNull = TextUtils.isEmpty(lat);
        boolean lonNull = TextUtils.isEmpty(lon);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + poiname + "&dev=0"));
        context.startActivity(intent);
    }

    /**
     * Runs the same androidamap keyword search, taking the keyword directly. The chooser calls it
     * only after confirming that com.autonavi.minimap is installed, and any launch failure reaches
     * the caller.
     */
    public static void openAmapKeyword(Context context, String key) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("androidamap://poi?sourceApplication=softname&keywords=" + key + "&dev=0"));
        context.startActivity(intent);
    }

    /**
     * Builds the error dialog without showing it. The back key and outside touches can't close it,
     * so the enter button is the only way out. That button hides the dialog rather than dismissing
     * it, which keeps the instance for a later show().
     */
    public static void showEnterDialog(Activity activity) {
        View view = View.inflate(activity, R.layout.normal_dialog_enter, null);
        dialog = new Dialog(activity, R.style.dialogFull);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        ViewGroup.LayoutParams params = dialog.getWindow().getAttributes();

        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // The target width is the screen width in pixels minus 100, so 1080 becomes 980; it is
        // written into the window's attribute object.
        params.width = screenWidth - 100;


        dialog.getWindow().findViewById(R.id.enter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.hide();
            }
        });
    }

    public static void showMapChooser(View v, Activity activity, String latitude, String longitude, String weizhi) {
        // Without an anchor view the popup can't be shown, so nothing is built, not even the error
        // dialog.
        if (v == null) {
            return;
        }

        showEnterDialog(activity);


        View view = LayoutInflater.from(activity).inflate(
                R.layout.popup_select_map, null);

        // A full-screen, focusable popup anchored to the bottom; ColorDrawable(0) is a fully
        // transparent background.
        final PopupWindow window = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                true);
        window.setAnimationStyle(R.style.popup_anim_from_bottom);
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        View baidu = view.findViewById(R.id.popup_select_map_baidu);
        if (AppUtils.isAppInstalled("com.baidu.BaiduMap")) {
            baidu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Builds an intent: URI with the bdapp scheme and the Baidu package. It
                        // centres the search on latitude,longitude with a 1000 radius and uses
                        // weizhi as the query.
                        Intent intent = Intent.getIntent("intent://map/place/search?query="+ weizhi +
                                "&location="+latitude+","+longitude +
                                "&radius=1000" +
                                "&region=" +
                                "&src=thirdapp.poi.yourCompanyName.yourAppName#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                        activity.startActivity(intent);
                        window.dismiss();
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                        window.dismiss();
                        TextView tv = (TextView) dialog.getWindow().findViewById(R.id.dialog_content);
                        tv.setText("百度地图调用失败，请尝试使用其他导航方式。");
                        dialog.show();
                    }
                }
            });
        } else {
            baidu.setVisibility(View.GONE);
        }

        View google = view.findViewById(R.id.popup_select_map_google);
        if (AppUtils.isAppInstalled("com.google.android.apps.maps")) {
            google.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent;
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(IntentUriUtils.toUri(activity, "" + latitude + "" + longitude + "" + weizhi + "", intent));
                        intent.addFlags(0);
                        // Targets the MapsActivity class explicitly rather than letting the system
                        // pick a handler for the data URI.
                        intent.setClassName("com.google.android.apps.maps",
                                "com.google.android.maps.MapsActivity");
                        activity.startActivity(intent);
                        window.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                        window.dismiss();
                        TextView tv = (TextView) dialog.getWindow().findViewById(R.id.dialog_content);
                        tv.setText("谷歌地图调用失败，请尝试使用其他导航方式。");
                        dialog.show();

                    }
                }
            });
        } else {
            google.setVisibility(View.GONE);
        }
        View gaode = view.findViewById(R.id.popup_select_map_gaode);
        if (AppUtils.isAppInstalled("com.autonavi.minimap")) {
            gaode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unlike the other options, this one leaves the popup open after launching.
                    openAmapKeyword(activity, weizhi);
                }
            });
        } else {
            gaode.setVisibility(View.GONE);
        }
        // The web fallback is always visible and opens the Baidu place-search HTML page in
        // whatever app handles http links.
        view.findViewById(R.id.popup_select_map_web).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Uri uri = Uri.parse("http://api.map.baidu.com/place/search?query=" + weizhi + "&location=" + latitude + "," + longitude + "&radius=1000&region=&output=html&src=exampleapp");
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");
                intent.setData(uri);

                activity.startActivity(intent);

                window.dismiss();
            }
        });
        // Both cancel views only dismiss the popup; the error dialog stays built but hidden.
        view.findViewById(R.id.popup_select_map_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        view.findViewById(R.id.popup_select_map_cancle_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
    }

}
