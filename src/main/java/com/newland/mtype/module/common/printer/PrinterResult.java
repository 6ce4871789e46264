/*
 * SUCCESS first, then ten distinct failures, with GENERAL_ERROR covering any other.
 */
package com.newland.mtype.module.common.printer;

/**
 * Printer result codes (11 two-byte codes).
 */
public enum PrinterResult {
    SUCCESS, PRINTER_BUSY, OUT_OF_PAPER, DATA_FORMAT_ERROR, PRINTER_FAULT, OVER_HEAT, VOLTAGE_LOW, PRINT_UNFINISHED, CUTTER_ERROR, NO_PRINTER, GENERAL_ERROR
}
