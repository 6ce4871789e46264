/*
 * Four MAC schemes as plain constants; MAC_X919 is the ANSI X9.19 retail MAC.
 */
package com.newland.mtype.module.common.pin;

/**
 * MAC algorithms.
 */
public enum MacAlgorithm {
    MAC_X99, MAC_ECB, MAC_X919, MAC_9606
}
