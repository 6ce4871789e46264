/*
 * Three user card slots first, then three SAM slots, in that order.
 */
package com.newland.mtype.module.common.iccard;

/**
 * Contact card slots.
 */
public enum ICCardSlot {
    IC1, IC2, IC3, SAM1, SAM2, SAM3
}
