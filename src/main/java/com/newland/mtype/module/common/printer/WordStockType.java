/*
 * Font library chosen by glyph size: 16 or 24 pixels.
 */
package com.newland.mtype.module.common.printer;

/**
 * Font library.
 */
public enum WordStockType {
    PIX_16, PIX_24
}
