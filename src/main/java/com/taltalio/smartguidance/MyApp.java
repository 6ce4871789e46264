/*
 * Application that installs MultiDex as soon as its base context is attached, before other app
 * code runs.
 */
package com.taltalio.smartguidance;

import android.app.Application;
import android.content.Context;

import androidx.multidex.MultiDex;

public class MyApp extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }
}
