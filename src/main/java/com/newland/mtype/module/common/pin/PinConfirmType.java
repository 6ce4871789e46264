/*
 * DISABLE_ENTER turns off the need to press the confirm key.
 */
package com.newland.mtype.module.common.pin;

/**
 * Whether PIN entry needs the confirm key.
 */
public enum PinConfirmType {
    ENABLE_ENTER, DISABLE_ENTER
}
