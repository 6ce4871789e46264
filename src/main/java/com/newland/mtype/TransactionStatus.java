/*
 * Three transaction states as plain constants, carrying no code or data.
 */
package com.newland.mtype;

/**
 * State of a device transaction.
 */
public enum TransactionStatus {
    IDLE, OPENED, CLOSED
}
