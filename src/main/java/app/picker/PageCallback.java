package app.picker;

import java.util.List;

/**
 * hasMore being false means no further page should be requested.
 */
public interface PageCallback<T> {
    /**
     * When new data are available
     * @param list List<T> to put.
     * @param currentPage The current page.
     * @param hasMore A flag that indicates whether there are more data to pull.
     */
    void onPageLoaded(List<T> list, int currentPage, boolean hasMore);
}
