/*
 * Code 0 is NOT_CONNECTED and code 1 is CONNECTED, matching each ordinal.
 */
package com.newland.mtype;

/**
 * USB connection state (codes 0, 1).
 */
public enum DeviceUsbStatus {
    NOT_CONNECTED, CONNECTED
}
