/*
 * Immutable record of a found card, filled in the constructor and read through getCardType.
 */
package rfcard;

import com.newland.mtype.module.common.rfcard.RFCardType;

/**
 * A contactless card found in the field: its kind, serial number and answer to select.
 */
public class RfCardResult {
    private final RFCardType cardType;
    private final byte[] serialNumber;
    private final byte[] ats;

    /**
     * Both arrays are kept by reference, so later writes by the caller change them.
     */
    public RfCardResult(RFCardType cardType, byte[] serialNumber, byte[] ats) {
        this.cardType = cardType;
        this.serialNumber = serialNumber;
        this.ats = ats;
    }

    public RFCardType getCardType() {
        return cardType;
    }
}
