/*
 * Callback that receives one value of type T through onValue.
 */
package app.picker;

public interface ValueCallback2<T> {
    void onValue(T value);
}
