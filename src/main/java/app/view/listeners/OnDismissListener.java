/*
 * Single-method callback whose implementations receive the dismissed object untyped and must cast
 * it.
 */
package app.view.listeners;

/**
 * Callback fired when a picker view is dismissed; receives the picker itself.
 */
public interface OnDismissListener {
    void onDismiss(Object o);
}
