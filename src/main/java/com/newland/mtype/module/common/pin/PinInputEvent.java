/*
 * The constructor chosen fixes the event state: no arguments gives USER_CANCELED, a NotifyStep
 * gives PROCESSING, an Exception gives FAILED, and a PIN block gives SUCCESS. Every event shares
 * one event name, so listeners tell events apart by their state and by which fields are set.
 */
package com.newland.mtype.module.common.pin;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

/**
 * Progress or end of a PIN entry: a key step (a digit entered, backspace, clear), the PIN block
 * with its KSN, a cancel, or the error that ended it.
 */
public class PinInputEvent extends AbstractProcessDeviceEvent {

    public enum NotifyStep {
        ENTER, BACKSPACE, CLEAR
    }

    private static final String EVENT_NAME = "EVENT_PIN_INPUT";

    /**
     * Set only on PROCESSING events; null otherwise.
     */
    private NotifyStep notifyStep;
    private byte[] pinBlock;
    private byte[] ksn;
    /**
     * Stays -1 unless the constructor that takes a length ran, so -1 means the length was not
     * reported.
     */
    private int pinLength = -1;
    /**
     * Set only by the constructor that takes a PAN.
     */
    private String pan;

    /** The user cancelled. */
    public PinInputEvent() {
        super(EVENT_NAME, ProcessState.USER_CANCELED, null);
    }

    public PinInputEvent(NotifyStep notifyStep) {
        super(EVENT_NAME, ProcessState.PROCESSING, null);
        this.notifyStep = notifyStep;
    }

    public PinInputEvent(Exception error) {
        super(EVENT_NAME, ProcessState.FAILED, error);
    }

    public PinInputEvent(byte[] pinBlock, byte[] ksn) {
        super(EVENT_NAME, ProcessState.SUCCESS, null);
        this.pinBlock = pinBlock;
        this.ksn = ksn;
    }

    public PinInputEvent(byte[] pinBlock, byte[] ksn, String pan) {
        // Chains through the two-argument form, so the event is already SUCCESS before the PAN is
        // added.
        this(pinBlock, ksn);
        this.pan = pan;
    }

    /** The PIN of the given length was entered; pinBlock holds it in the pad's form. */
    public PinInputEvent(int pinLength, byte[] pinBlock, byte[] ksn) {
        this(pinBlock, ksn);
        this.pinLength = pinLength;
    }

    public NotifyStep getNotifyStep() {
        return notifyStep;
    }

    public byte[] getPinBlock() {
        return pinBlock;
    }

    public byte[] getKsn() {
        return ksn;
    }
}
