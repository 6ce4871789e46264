/*
 * Callback that receives three int values in one call.
 */
package app.view.listeners;

public interface TripleIntListener {
    
    void onIntsChanged(int int1, int int2, int int3);

}
