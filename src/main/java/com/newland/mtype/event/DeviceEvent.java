package com.newland.mtype.event;

/**
 * An event raised by a device.
 */
public interface DeviceEvent {
}
