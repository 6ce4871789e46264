/*
 * Callback that receives a new java.util.Date value.
 */
package app.view.listeners;

import java.util.Date;

public interface DateListener {
    
    void onDateChanged(Date date);

}
