/*
 * FILLED paints the inside of the rectangle, while OUTLINE draws only its border.
 */
package com.newland.mtype.module.common.lcd;

/**
 * Rectangle fill.
 */
public enum FilledType {
    FILLED, OUTLINE
}
