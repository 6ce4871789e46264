/*
 * Listens for connectivity-change broadcasts and, on each Wi-Fi connection after the first, shows
 * a toast reminding the user to check that the network is safe. Only the active network from
 * ConnectivityManager is examined. The initialEvent flag is the only state carried between calls.
 * It is cleared by the first connected Wi-Fi event, which arrives right after registration, so
 * later Wi-Fi connections are the only ones the user is told about.
 */
package com.taltalio.ehealthcard.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorvivan.ehui.utils.ToastUtils2;
import com.taltalio.ehealthcard.weight.dialog.MessageDialog;

public class NetStateChangeReceiver extends BroadcastReceiver {

    // The first Wi-Fi event arrives right after registration and is not announced
    private boolean initialEvent = true;
    /**
     * Built on first use and then reused, so the dialog stays tied to whichever activity was on
     * top when it was created.
     */
    private MessageDialog wifiDialog;

    /**
     * Creates the dialog only once and shows it only if it is not already visible, so repeated
     * calls never stack copies.
     */
    private void showWifiWarning() {
        if (wifiDialog == null) {
            wifiDialog = new MessageDialog.MessageDialogBuilder(ActivityUtils.getTopActivity())
                    .setCancelable(true)
                    .setCancelOnTouchOutside(true)
                    .setConfirmText("知道了")
                    .setContent("当前为 Wi-Fi 网络，请确保网络环境安全。")
                    .create();
        }
        if (!wifiDialog.isShowing()) {
            wifiDialog.show();
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager.getActiveNetworkInfo();
            // getActiveNetworkInfo returns null when there is no default network, for example in
            // airplane mode, so there is nothing to report.
            if (info == null) {
                return;
            }
            if (info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    // Mobile-data events and disconnects leave the flag set, so the first Wi-Fi
                    // connection is skipped even when it arrives after several other events.
                    if (initialEvent) {
                        initialEvent = false;
                    } else {
                        ToastUtils2.show("当前为 Wi-Fi 网络，请确保网络环境安全");
                    }
                }
            } else {
                info.getType();
            }

        }
    }
}
