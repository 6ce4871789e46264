/*
 * Three link states, with BUSY a value of its own rather than a kind of CONNECTED.
 */
package com.newland.mtype;

/**
 * Link state of a device handle.
 */
public enum DeviceState {
    CONNECTED, DISCONNECTED, BUSY
}
