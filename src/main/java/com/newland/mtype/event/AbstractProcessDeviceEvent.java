/*
 * Holds the name, outcome state and optional throwable of a device process event, all fixed at
 * construction. Subclasses choose the state through the constructor they call, and the is* checks
 * only compare against it, so an event in PROCESSING answers false to all three.
 */
package com.newland.mtype.event;

import terminal.DeviceHandle;

/**
 * Event that ends a device process: success, failure (with its exception) or user cancel.
 */
public abstract class AbstractProcessDeviceEvent implements DeviceEvent {

    /**
     * PROCESSING marks an event sent while the process is still running, such as a PIN key step,
     * rather than an end state.
     */
    public enum ProcessState {
        SUCCESS, FAILED, USER_CANCELED, PROCESSING
    }

    /**
     * Null when the three-argument constructor was used.
     */
    private DeviceHandle device;
    private final String eventName;
    private final ProcessState processState;
    /**
     * Null unless a subclass passes one, as failed PIN input events do.
     */
    private final Throwable exception;

    protected AbstractProcessDeviceEvent(String eventName, ProcessState processState, Throwable exception) {
        this(null, eventName, processState, exception);
    }

    protected AbstractProcessDeviceEvent(DeviceHandle device, String eventName, ProcessState processState, Throwable exception) {
        this.device = device;
        this.eventName = eventName;
        this.processState = processState;
        this.exception = exception;
    }

    public DeviceHandle getDevice() {
        return device;
    }

    public String getEventName() {
        return eventName;
    }

    public ProcessState getProcessState() {
        return processState;
    }

    public Throwable getException() {
        return exception;
    }

    public boolean isSuccess() {
        return processState == ProcessState.SUCCESS;
    }

    public boolean isFailed() {
        return processState == ProcessState.FAILED;
    }

    public boolean isUserCanceled() {
        return processState == ProcessState.USER_CANCELED;
    }
}
