/*
 * Single-method handle through which a running device operation is stopped.
 */
package com.newland.mtypex.operation;

/**
 * A device operation that is still running and can be cancelled.
 */
public interface OperationHandle {
    void cancel();
}
