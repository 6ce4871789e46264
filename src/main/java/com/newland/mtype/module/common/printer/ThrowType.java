/*
 * Feed the paper by whole lines or by single steps.
 */
package com.newland.mtype.module.common.printer;

/**
 * Paper feed unit.
 */
public enum ThrowType {
    BY_LINE, BY_STEP
}
