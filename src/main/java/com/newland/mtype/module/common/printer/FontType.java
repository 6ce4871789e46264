/*
 * Three font sizes as plain constants: normal, double and small.
 */
package com.newland.mtype.module.common.printer;

/**
 * Font sizes.
 */
public enum FontType {
    NORMAL, DOUBLE, SMALL
}
