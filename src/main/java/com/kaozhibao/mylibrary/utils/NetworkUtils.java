/*
 * Answers whether the device has a connected active network, through one shared instance whose
 * Context comes from init(); while no Context is stored, isConnected() reports true.
 */
package com.kaozhibao.mylibrary.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Connectivity check for the request helpers. init(Context) is called once by the application;
 * before that there is nothing to ask and the network is taken as connected.
 */
public class NetworkUtils {

    private static final NetworkUtils INSTANCE = new NetworkUtils();

    private Context context;

    public static NetworkUtils getInstance() {
        return INSTANCE;
    }

    public static NetworkUtils init(Context context) {
        // Only the application context is kept, so a passed Activity is not held for the life of
        // the process.
        INSTANCE.context = context.getApplicationContext();
        return INSTANCE;
    }

    public boolean isConnected() {
        if (context == null) {
            return true;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as offline.
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo() returns null when there is no default network, which also counts
        // as offline.
        return info != null && info.isConnected();
    }
}
