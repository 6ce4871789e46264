/*
 * Three schemes, FIXED, MKSK and DUKPT, as plain constants.
 */
package com.newland.mtype.module.common.pin;

/**
 * Key management scheme.
 */
public enum KeyManageType {
    FIXED, MKSK, DUKPT
}
