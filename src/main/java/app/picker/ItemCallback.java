/*
 * Callback that receives a single item of type T through onItem.
 */
package app.picker;

public interface ItemCallback<T> {
    void onItem(T item);
}
