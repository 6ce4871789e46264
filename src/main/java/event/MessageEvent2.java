/*
 * Immutable bus message: an int code plus an optional payload, both public final fields that
 * subscribers read directly after matching the code.
 */
package event;

/**
 * The app's EventBus event: a code saying what happened (101 signed in, 102 signed out, 120
 * registered, ...) and an optional object that goes with it.
 */
public class MessageEvent2 {

    public final int code;
    public final Object tagObj;

    public MessageEvent2(int code) {
        this(code, null);
    }

    public MessageEvent2(int code, Object tagObj) {
        this.code = code;
        this.tagObj = tagObj;
    }
}
