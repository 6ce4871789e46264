/*
 * Keeps a server timestamp and the local clock reading taken when it was stored, so getCurrentTime
 * can add elapsed local time to it.
 */
package app.timesync;

import android.app.Application;

/**
 * 以同步的服务器时间为基准计算当前时间的工具类。
 */
public class ServerTimeSync {

    public static final String FRAME_TAG = "mine_frame";
    public static long serverOffset;
    public static long syncTime;

    public static boolean enabled = false;
    public static String remark = "";

    public static long getCurrentTime() {
        // Zero means unset: 1,000,000 stored at local 500 reads 1,000,300 at local 800.
        if (serverOffset != 0) {
            return serverOffset + System.currentTimeMillis() - syncTime;
        }
        return System.currentTimeMillis();
    }

    public static void setServerTime(long timeMillis) {
        serverOffset = timeMillis;
        syncTime = System.currentTimeMillis();
    }

    public static void init(Application context, boolean debug) {
        enabled = debug;
    }
}
