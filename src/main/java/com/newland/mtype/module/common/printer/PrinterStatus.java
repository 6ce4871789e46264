/*
 * NORMAL, plus four states in which printing cannot go ahead as usual.
 */
package com.newland.mtype.module.common.printer;

/**
 * Printer status.
 */
public enum PrinterStatus {
    NORMAL, BUSY, OUT_OF_PAPER, HEAT_LIMITED, ERROR
}
