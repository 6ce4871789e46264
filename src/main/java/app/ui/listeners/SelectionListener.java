/*
 * Callback that receives one selected identifier as a String.
 */
package app.ui.listeners;

public interface SelectionListener {
    void onSelected(String selectedId);
}
