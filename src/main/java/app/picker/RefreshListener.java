package app.picker;

/**
 * Carries no data; the receiver reloads on its own.
 */
public interface RefreshListener {
    /**
     * Just sent to notify that the list should be refreshed.
     */
    void onRefresh();
}
