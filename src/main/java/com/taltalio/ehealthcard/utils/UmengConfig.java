/*
 * Holds public static final strings for Umeng app, channel and push settings, with no logic.
 */
package com.taltalio.ehealthcard.utils;

public class UmengConfig {
    public static final String UMENG_APP_KEY = "YOUR_UMENG_APP_KEY";
    public static final String UMENG_MESSAGE_SECRET = "YOUR_UMENG_MESSAGE_SECRET";
    public static final String MASTER_SECRET = "";
    public static final String CHANNEL = "Umeng";
    public static final String APP_VERSION = "";
    public static final String PUSH_ID = "";
    public static final String PUSH_KEY = "";
    public static final String PUSH_SECRET = "";
}
