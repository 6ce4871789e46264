/*
 * Holds the intent action name for reserving a taxi; it cannot be instantiated.
 */
package app.gmsactions;

public class TaxiActions {
    public static final String ACTION_RESERVE_TAXI_RESERVATION =
            "com.google.android.gms.actions.RESERVE_TAXI_RESERVATION";

    private TaxiActions() {
    }
}
