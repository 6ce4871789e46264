package terminal;

public class TerminalErrorEvent extends com.newland.mtype.event.a_2 {
    /**
     * Set once in the constructor and never changed.
     */
    private int errorCode;

    public TerminalErrorEvent(DeviceHandle handle, String message, int errorCode) {
        super(handle, message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
