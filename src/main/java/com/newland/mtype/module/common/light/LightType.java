/*
 * One constant per indicator colour, with no code or data attached.
 */
package com.newland.mtype.module.common.light;

/**
 * Indicator lights.
 */
public enum LightType {
    RED, GREEN, YELLOW, BLUE
}
