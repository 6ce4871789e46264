/*
 * Carries one swipe outcome from the swiper to its caller. The outcome type is fixed at
 * construction; only the full constructor fills the card data fields.
 */
package cardreader;

import com.newland.mtype.module.common.swiper.SwipResultType;

/**
 * 刷卡结果: the outcome, and for a read card its tracks, account, expiry date, MAC, service code,
 * encrypted data, KSN and extra information.
 */
public class SwipeResult {
    private final SwipResultType resultType;
    private byte[] firstTrack;
    private byte[] secondTrack;
    private byte[] thirdTrack;
    private String account;
    private String validDate;
    private byte[] mac;
    private String serviceCode;
    private byte[] secretData;
    private byte[] ksn;
    private byte[] extraInfo;

    /**
     * Used for outcomes other than success; every data field stays null.
     */
    public SwipeResult(SwipResultType resultType) {
        this.resultType = resultType;
    }

    /**
     * Always marks the result as SUCCESS. The arrays are stored as passed, so later changes the
     * caller makes to them show through the getters.
     */
    public SwipeResult(byte[] firstTrack, byte[] secondTrack, byte[] thirdTrack, String account, String validDate,
                       byte[] mac, String serviceCode, byte[] secretData, byte[] ksn, byte[] extraInfo) {
        this.resultType = SwipResultType.SUCCESS;
        this.firstTrack = firstTrack;
        this.secondTrack = secondTrack;
        this.thirdTrack = thirdTrack;
        this.account = account;
        this.validDate = validDate;
        this.mac = mac;
        this.serviceCode = serviceCode;
        this.secretData = secretData;
        this.ksn = ksn;
        this.extraInfo = extraInfo;
    }

    public SwipResultType getResultType() {
        return resultType;
    }

    public String getAccount() {
        return account;
    }

    /**
     * Only the account, second track, encrypted data and MAC have getters; the other fields are
     * kept but cannot be read from outside.
     */
    public byte[] getSecondTrack() {
        return secondTrack;
    }

    public byte[] getSecretData() {
        return secretData;
    }

    public byte[] getMac() {
        return mac;
    }
}
