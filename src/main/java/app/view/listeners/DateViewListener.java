/*
 * Callback that receives a Date together with a View.
 */
package app.view.listeners;

import android.view.View;

import java.util.Date;

public interface DateViewListener {
    
    void onDateViewChanged(Date date, View view);

}
