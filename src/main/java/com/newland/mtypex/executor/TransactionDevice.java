/*
 * Contract for a link that can open a device transaction, with or without a time limit, and report
 * its state; failing to open throws OpenTrasactionException.
 */
package com.newland.mtypex.executor;

import com.newland.mtype.OpenTrasactionException;
import com.newland.mtype.TransactionStatus;

import java.util.concurrent.TimeUnit;

/**
 * An executor whose link can hold a device transaction open.
 */
public interface TransactionDevice {
    boolean isAlive();

    void openTransaction() throws OpenTrasactionException;

    void openTransactionWithTimeout(long timeout, TimeUnit unit) throws OpenTrasactionException;

    TransactionStatus getTransactionStatus();
}
