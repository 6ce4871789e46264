/*
 * Keyboard input event whose process state is fixed by the constructor used: no arguments means
 * USER_CANCELED, a value means SUCCESS, an exception means FAILED.
 */
package keyboard;

import com.newland.mtype.event.AbstractProcessDeviceEvent;

/**
 * Progress or end of a keyboard input: the value typed so far (complete when the user
 * confirmed), a cancel (no value), or the error that ended it.
 */
public class InputEvent<T> extends AbstractProcessDeviceEvent {
    private static final String EVENT_NAME = "EVENT_KEYBOARD_INPUT";
    private final boolean complete;
    private final T value;

    /** The user cancelled. */
    public InputEvent() {
        super(EVENT_NAME, ProcessState.USER_CANCELED, null);
        this.complete = false;
        this.value = null;
    }

    /**
     * Only this constructor can give a non-null value or complete true; cancel and error events
     * always report false and null.
     */
    public InputEvent(boolean complete, T value) {
        super(EVENT_NAME, ProcessState.SUCCESS, null);
        this.complete = complete;
        this.value = value;
    }

    public InputEvent(Exception error) {
        super(EVENT_NAME, ProcessState.FAILED, error);
        this.complete = false;
        this.value = null;
    }

    public boolean isComplete() {
        return complete;
    }

    public T getValue() {
        return value;
    }
}
