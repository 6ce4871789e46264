/*
 * Two forms each for key A and key B, the key A forms first.
 */
package com.newland.mtype.module.common.rfcard;

/**
 * M1 key modes.
 */
public enum RFKeyMode {
    KEYA_0X60, KEYA_0X00, KEYB_0X61, KEYB_0X01
}
