package app.gmsactions;

/**
 * EXTRA_QUERY is the plain key "query", without the prefix the action name has.
 */
public class SearchActions {
    /**
     * Search Action name.
     */
    public static final String ACTION_SEARCH = "com.google.android.gms.actions.SEARCH_ACTION";
    /**
     * The query parameter for the search Action.
     */
    public static final String EXTRA_QUERY = "query";

    private SearchActions() {
    }
}
