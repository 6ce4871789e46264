/*
 * Immutable pair of a card account number and its hash id; the constructor sets both once, either
 * may be null, and the getters return them unchanged.
 */
package account;

/**
 * The card account read by the swiper: the (possibly masked) account number and its hash id.
 */
public class AccountInfo {
    private final String acctNo;
    private final String acctHashId;

    public AccountInfo(String acctNo, String acctHashId) {
        this.acctNo = acctNo;
        this.acctHashId = acctHashId;
    }

    public String getAcctNo() {
        return acctNo;
    }

    public String getAcctHashId() {
        return acctHashId;
    }
}
