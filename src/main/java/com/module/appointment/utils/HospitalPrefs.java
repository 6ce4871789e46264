/*
 * Stores app settings in one private SharedPreferences file, which init opens into the shared
 * static preferences field that every other static method uses. init must therefore run before any
 * of them, since only the constructor assigns that field. Besides generic typed get and put, it
 * keeps a selected hospital position and a dash-joined history of hospital codes.
 */
package com.module.appointment.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class HospitalPrefs {
    private static HospitalPrefs instance;
    private static SharedPreferences preferences;
    private Context context;

    private HospitalPrefs(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("yht_payment_sp", 0);
    }
    public static void init(Context context) {
        instance = new HospitalPrefs(context);
    }

    /**
     * Picks the editor setter from the value's runtime class; any other class is stored as its
     * toString text, readable only through a String default.
     */
    public static void putValue(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof String) {
            editor.putString(key, String.valueOf(value));
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }
        // apply updates the in-memory values at once and writes to disk in the background.
        editor.apply();
    }

    public static void saveSelectHospitalPosition(int position) {
        putValue(SELECT_HOSPITAL_POSITION, position);
    }

    /**
     * The default's class picks the getter; a default of another class, or null, yields null, and
     * a stored value of another type makes the getter throw ClassCastException.
     */
    public static <T> T getValue(String key, T defaultValue) {
        if (defaultValue instanceof String) {
            return (T) preferences.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(preferences.getInt(key, (Integer) defaultValue));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(preferences.getBoolean(key, (Boolean) defaultValue));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(preferences.getFloat(key, (Float) defaultValue));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(preferences.getLong(key, (Long) defaultValue));
        }
        return null;
    }

    public static void saveHistoryHospital(String hospitalCode) {
        String oldHistoryHospital = getHistoryHospital();
        String newHistoryHospital;
        if (!TextUtils.isEmpty(oldHistoryHospital)) {
            // Newest code goes first: history "A" plus code "B" gives "B-A", and saving "A" again
            // gives "A-B-A".
            newHistoryHospital = hospitalCode + "-" + oldHistoryHospital;
        } else {
            newHistoryHospital = hospitalCode;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(HISTORY_HOSPITAL, newHistoryHospital);
        editor.apply();
    }

    public static void putString(String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        editor.apply();
    }

    public static String getString(String key) {
        return preferences.getString(key, "");
    }

    public static int getSelectHospitalPosition() {
        return getValue(SELECT_HOSPITAL_POSITION, 0);
    }

    public static String getHistoryHospital() {
        return preferences.getString(HISTORY_HOSPITAL, null);
    }

    public static void clearHistoryHospital() {
        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, so getHistoryHospital returns null again.
        editor.putString(HISTORY_HOSPITAL, null);
        editor.apply();
    }

    private static final String HISTORY_HOSPITAL = "history_hospital";
    private static final String SELECT_HOSPITAL_POSITION = "SELECT_HOSPITAL_POSITION";
}
