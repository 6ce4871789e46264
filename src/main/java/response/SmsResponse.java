/*
 * Holds the one value of interest from that reply, the SMS number, behind a getter.
 */
package response;

/**
 * Answer of the ICBC wallet "op.send.sendsms" request.
 */
public class SmsResponse {
    private String smsNo;

    public String getSmsNo() {
        return smsNo;
    }
}
