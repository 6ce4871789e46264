/*
 * App-wide constants: a version tag and a timeout of 300000 ms, which is five minutes.
 */
package config;

public class AppConstants {
    // 版本号
    public static final String VERSION_TAG = "1";
    // 超时时间 ms
    public static final int TIMEOUT_MS = 5 * 60 * 1000;
}
