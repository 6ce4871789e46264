/*
 * MAC_NONE skips the print MAC check, while MAC_X99 asks for one.
 */
package com.newland.mtype.module.common.printer;

/**
 * Print MAC check.
 */
public enum PrintMacCheckType {
    MAC_NONE, MAC_X99
}
