/*
 * Codes follow declaration order, so CHARGING is code 1 and NO_BATTERY is code 3.
 */
package com.newland.mtype;

/**
 * Battery charge state reported by the device (codes 0-3 in declaration order).
 */
public enum BatteryChargeStatus {
    NOT_CHARGING, CHARGING, CHARGE_COMPLETE, NO_BATTERY
}
