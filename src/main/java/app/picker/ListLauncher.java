package app.picker;

import android.content.Context;

import java.util.List;

/**
 * Launches a screen that shows the given items as already selected.
 */
public interface ListLauncher<T> {
    /**
     * Launch with list of selected items.
     * @param context Context
     * @param selectList List<T> of selected items
     * @param requestCode int request code
     */
    void launch(Context context, List<T> selectList, int requestCode);
}
