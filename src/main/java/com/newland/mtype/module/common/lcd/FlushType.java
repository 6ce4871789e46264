/*
 * AUTO or MANUAL screen flush, as plain constants.
 */
package com.newland.mtype.module.common.lcd;

/**
 * LCD flush mode.
 */
public enum FlushType {
    AUTO, MANUAL
}
