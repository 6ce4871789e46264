package com.newland.mtype.module.common.pin;

/**
 * Listener handed to an on-screen PIN entry; the SDK calls none of its methods.
 */
public interface PinInputListener {
}
