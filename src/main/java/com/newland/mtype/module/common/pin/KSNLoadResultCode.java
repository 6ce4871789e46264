/*
 * Success or failure of a KSN load, with no reason given.
 */
package com.newland.mtype.module.common.pin;

/**
 * KSN load result.
 */
public enum KSNLoadResultCode {
    SUCCESS, FAILED
}
