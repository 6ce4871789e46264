/*
 * NONE sends no parity bit, while ODD and EVEN add one to each character.
 */
package com.newland.mtype.module.common.externalPin;

/**
 * Serial parity.
 */
public enum OddEvenCheckType {
    NONE, ODD, EVEN
}
