/*
 * Wraps a command's Status2 in an immutable DeviceEvent for listeners of asynchronous execution;
 * the constructor accepts any status, null included.
 */
package com.newland.mtypex.executor;

import com.newland.mtype.event.DeviceEvent;
import com.newland.mtypex.status.Status2;

/**
 * DeviceEvent carrying the status of an asynchronously executed command.
 */
public class ResultEvent implements DeviceEvent {
    private final Status2 status;

    public ResultEvent(Status2 status) {
        this.status = status;
    }

    public Status2 getStatus() {
        return status;
    }
}
