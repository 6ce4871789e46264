/*
 * The same two readers that K21PininutEvent.PinState reports as SWIPCARD and ICCARD.
 */
package com.newland.mtype.module.common.pin;

/**
 * Readers watched during PIN entry: a card on one of them ends the entry with that event.
 */
public enum PeripheralMonitor {
    SWIPER, ICCARD
}
