/*
 * Mutable PIN entry event plus a helper that turns a state code into a lower-case label.
 */
package com.landicorp.pinpad;

/**
 * A PIN entry event: the same fields as PinEntryStatus, sent to the PinEntryListener when the
 * entry state changes.
 */
public class PinEntryEvent {
    public byte workMode;
    public int state;
    public byte pinNumInputed;
    public int keyCode;
    /**
     * Starts as an empty array rather than null, so length checks work before a block is set.
     */
    public byte[] pinBlock = new byte[0];

    /**
     * Matches the state constants of PinEntryStatus; any other code returns unknown, so a state
     * added there shows as unknown until it gets a case here.
     */
    public static String stateToString(int state) {
        switch (state) {
            case PinEntryStatus.STATE_UNSET:
                return "unset";
            case PinEntryStatus.STATE_IDLE:
                return "idle";
            case PinEntryStatus.STATE_STARTED:
                return "started";
            case PinEntryStatus.STATE_INPUTTING:
                return "inputting";
            case PinEntryStatus.STATE_CONFIRMED:
                return "confirmed";
            case PinEntryStatus.STATE_CANCELLED:
                return "cancelled";
            case PinEntryStatus.STATE_TIMEOUT:
                return "timeout";
            case PinEntryStatus.STATE_ERROR:
                return "error";
            case PinEntryStatus.STATE_CLEARED:
                return "cleared";
            case PinEntryStatus.STATE_COMPLETE:
                return "complete";
            default:
                return "unknown";
        }
    }
}
