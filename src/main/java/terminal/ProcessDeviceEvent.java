/*
 * Event reporting the outcome of a device process. Constructors without a Throwable mark it
 * SUCCESS with no exception, those taking one mark it FAILED, and each pair exists with and
 * without a DeviceHandle.
 */
package terminal;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

public class ProcessDeviceEvent extends AbstractProcessDeviceEvent {
    public ProcessDeviceEvent(String message) {
        super(message, ProcessState.SUCCESS, null);
    }

    public ProcessDeviceEvent(String message, Throwable exception) {
        super(message, ProcessState.FAILED, exception);
    }

    public ProcessDeviceEvent(DeviceHandle device, String message) {
        super(device, message, ProcessState.SUCCESS, null);
    }

    public ProcessDeviceEvent(DeviceHandle device, String message, Throwable exception) {
        super(device, message, ProcessState.FAILED, exception);
    }
}
