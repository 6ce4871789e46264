package app.picker;

import java.util.List;

/**
 * Exactly one of onSelected or onCancel ends a selection.
 */
public interface SelectionCallback<T> {
    /**
     * Selector： Call this method to put the selected items as a list.
     * @param selectList the selected items.
     */
    void onSelected(List<T> selectList);

    /**
     * Selector： Called when the multi-selector is canceled.
     */
    void onCancel();
}
