package app.picker;

import java.util.List;

/**
 * replaceAll swaps out the whole data set, while onItemChanged updates one position.
 */
public interface AdapterCallback<T> {
    /**
     * Adapter： Call this method to replace the adapter data.
     * @param appList List<T> to put.
     */
    void replaceAll(List<T> appList);

    /**
     * Adapter： Change the status of data item
     * @param entity entity.
     * @param position position.
     */
    void onItemChanged(T entity, int position);

    /** Adapter： Clear all data*/
    void onClear();
}
