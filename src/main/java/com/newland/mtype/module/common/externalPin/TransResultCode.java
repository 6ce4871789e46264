/*
 * One SUCCESS value and three ways an exchange can end without it.
 */
package com.newland.mtype.module.common.externalPin;

/**
 * Result of an external pad exchange.
 */
public enum TransResultCode {
    SUCCESS, FAILED, USER_CANCEL, TIMEOUT
}
