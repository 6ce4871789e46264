/*
 * Callback that receives three int values together with a View.
 */
package app.view.listeners;

import android.view.View;

public interface IntsViewListener {
    
    void onIntsViewChanged(int int1, int int2, int int3, View view);
    
}
