package app.picker;

import android.view.View;

/**
 * The position is an index into the adapter's data.
 */
public interface ItemClickListener {
    /** Called when an item is clicked. */
    void onItemClick(View view, int position);
}
