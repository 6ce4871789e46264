/*
 * Mutable PIN entry settings plus a helper that turns a work-mode code into a short label.
 */
package com.landicorp.pinpad;

/**
 * PIN entry settings: work mode, bypass, timeouts, PIN entry mode, maximum PIN length, PAN, amount
 * and the PIN encryption key.
 */
public class PinEntryCfg {
    public static final int WORK_MODE_NORMAL = 0;
    public static final int WORK_MODE_OFFLINE_VERIFY = 1;

    /**
     * Holds WORK_MODE_NORMAL or WORK_MODE_OFFLINE_VERIFY.
     */
    public int mode;
    public int bypassMode;
    public int timeoutMs;
    public int pinEntryMode;
    public int maxPinLength;
    public int timeoutSeconds;
    public byte[] pan;
    public byte[] amount;
    public KeyHandle keyHandle;

    /**
     * Any value other than 0 or 1, e.g. 2, returns unknown.
     */
    public static String workModeToString(int workMode) {
        switch (workMode) {
            case WORK_MODE_NORMAL:
                return "normal";
            case WORK_MODE_OFFLINE_VERIFY:
                return "offline verify";
            default:
                return "unknown";
        }
    }
}
