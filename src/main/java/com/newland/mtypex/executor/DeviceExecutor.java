/*
 * Contract for running commands on a device bound through bindDevice: each command either returns
 * a Status2 or, in the async forms, reports its result to a DeviceEventListener.
 */
package com.newland.mtypex.executor;

import com.newland.mtype.event.DeviceEventListener;
import com.newland.mtypex.CommandType;
import com.newland.mtypex.DeviceBase;
import com.newland.mtypex.status.Status2;

import java.util.concurrent.TimeUnit;

/**
 * Runs commands on one device link.
 */
public interface DeviceExecutor {
    void bindDevice(DeviceBase device) throws Exception;

    void prepare();

    Status2 execute(CommandType command);

    /**
     * Like execute, but limited by timeout, measured in unit.
     */
    Status2 executeWithTimeout(CommandType command, long timeout, TimeUnit unit);

    void executeAsync(CommandType command, DeviceEventListener listener);

    void executeWithTimeoutAsync(CommandType command, long timeout, TimeUnit unit, DeviceEventListener listener);

    boolean isAlive();

    boolean isReady();

    void destroy();
}
