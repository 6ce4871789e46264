/*
 * Callback that receives a View through onViewClick.
 */
package app.view.listeners;

import android.view.View;

public interface ViewClickListener {

    void onViewClick(View view);

}
