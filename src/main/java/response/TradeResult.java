/*
 * Holds the status of the charge reply as a single string behind a getter.
 */
package response;

/**
 * Answer of the ICBC wallet "op.trade.charge" request.
 */
public class TradeResult {
    private String status;

    public String getStatus() {
        return status;
    }
}
