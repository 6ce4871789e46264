/*
 * CPUCARD first, then five memory card chip families named by part.
 */
package com.newland.mtype.module.common.iccard;

/**
 * Contact card kinds.
 */
public enum ICCardType {
    CPUCARD, AT24CXX, SLE44X2, SLE44X8, AT88SC153, AT88SC1608
}
