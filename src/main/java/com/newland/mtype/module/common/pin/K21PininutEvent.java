/*
 * Adds a PinState to PinInputEvent. Every constructor except the four-argument one forwards to the
 * matching PinInputEvent constructor and leaves pinState null, so a null getPinState means no card
 * interrupted the entry.
 */
package com.newland.mtype.module.common.pin;

/**
 * PIN entry event of the built-in K21 pad; besides the PIN steps it reports a card swiped or
 * inserted while the PIN pad was waiting.
 */
public class K21PininutEvent extends PinInputEvent {

    public enum PinState {
        SWIPCARD, ICCARD
    }

    private PinState pinState;

    public K21PininutEvent() {
        super();
    }

    public K21PininutEvent(NotifyStep notifyStep) {
        super(notifyStep);
    }

    public K21PininutEvent(Exception error) {
        super(error);
    }

    public K21PininutEvent(byte[] pinBlock, byte[] ksn) {
        super(pinBlock, ksn);
    }

    public K21PininutEvent(byte[] pinBlock, byte[] ksn, String pan) {
        super(pinBlock, ksn, pan);
    }

    public K21PininutEvent(int pinLength, byte[] pinBlock, byte[] ksn) {
        super(pinLength, pinBlock, ksn);
    }

    /** A card was swiped or inserted while the pad waited for the PIN. */
    public K21PininutEvent(PinState pinState, int pinLength, byte[] pinBlock, byte[] ksn) {
        // Goes through the success constructor, so this event reports SUCCESS and carries the
        // given length, PIN block and KSN.
        super(pinLength, pinBlock, ksn);
        this.pinState = pinState;
    }

    public PinState getPinState() {
        return pinState;
    }
}
