/*
 * Five ways the account enters the PIN block, as plain constants.
 */
package com.newland.mtype.module.common.pin;

/**
 * How the account takes part in the PIN block.
 */
public enum AccountInputType {
    USE_ACCOUNT, USE_ACCT_HASH, UNUSE_ACCOUNT, THREE_DIMENSIONS, PINBLOCK
}
