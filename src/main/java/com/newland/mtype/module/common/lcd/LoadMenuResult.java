/*
 * Two outcomes of loading a menu; FAILED carries no reason.
 */
package com.newland.mtype.module.common.lcd;

/**
 * Menu load result.
 */
public enum LoadMenuResult {
    SUCCESS, FAILED
}
