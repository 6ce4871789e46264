/*
 * Monochrome or colour screen, as plain constants.
 */
package com.newland.mtype.module.common.lcd;

/**
 * LCD kind.
 */
public enum ScreenType {
    MONOCHROME, COLOR
}
