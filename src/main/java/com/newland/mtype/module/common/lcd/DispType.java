/*
 * Plain constants that choose normal or reverse display.
 */
package com.newland.mtype.module.common.lcd;

/**
 * LCD display mode.
 */
public enum DispType {
    NORMAL, REVERSE
}
