/*
 * Gives static access to one private preferences file, "jkt_sdk_onepay_sp". init must be called
 * before putString or getString, because prefs is assigned only in the constructor, and each init
 * replaces it.
 */
package com.taltalio.paysdk.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefs {

    @SuppressLint("StaticFieldLeak")
	private static SharedPrefs instance;

    private Context context;

    private SharedPrefs(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("jkt_sdk_onepay_sp",Context.MODE_PRIVATE) ;
    }

    public static void init(Context context){
    instance = new SharedPrefs(context) ;
    }



    @SuppressLint("StaticFieldLeak")
    private static SharedPreferences prefs ;

    /**
     * apply updates the in-memory values at once and writes to disk in the background.
     */
    public static void putString(String key,String value){
        SharedPreferences.Editor editor = prefs.edit() ;
        editor.putString(key, value) ;
        editor.apply() ;
    }

    public static String getString(String key){
        // Missing keys read back as "".
        return prefs.getString(key,"") ;
    }


}
