package com.newland.mtype.module.common.pin;

/**
 * Extra settings of an on-screen PIN entry; the SDK reads none of them.
 */
public class PinInputConfig {
}
