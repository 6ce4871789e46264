/*
 * Terminal error event that is always FAILED with no Throwable, and carries an integer code that
 * getErrorCode returns.
 */
package terminal;

public class TerminalErrorEvent extends com.newland.mtype.event.AbstractProcessDeviceEvent {
    private int errorCode;

    public TerminalErrorEvent(DeviceHandle handle, String message, int errorCode) {
        super(handle, message, ProcessState.FAILED, null);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
