/*
 * Holds the transaction parameters for the EMV kernel as a TLV entity. Each annotated field is
 * bound to the tag number in its annotation, while forceOnline has no tag and stays a plain Java
 * flag. EmvTransfer.buildTransInfo fills one per transfer and passes it to beginKernel. After
 * that, proceed rewrites the channel each time a step is entered.
 */
package com.newland.me.emv2;

import com.newland.mtype.module.common.emv.EmvTag;
import com.newland.mtype.module.common.emv.TlvEntity;

public class EmvTransInfo extends TlvEntity {
    public static final int TYPE_CONTACT = 0;
    public static final int TYPE_CONTACTLESS = 1;
    public static final int FLAG_OFF = 0;
    public static final int FLAG_ON = 1;
    @EmvTag(tag = 57200)
    private int mode = 0;
    @EmvTag(tag = 156)
    private int transType;
    /**
     * EmvTransfer stores the amount here as whole minor units, so 12.35 arrives as the string
     * "1235".
     */
    @EmvTag(tag = 40706)
    private String merchantId;
    /**
     * EmvTransfer stores the amount limit here in the same minor-unit form as the amount.
     */
    @EmvTag(tag = 40707)
    private String terminalId;
    /**
     * Overwritten on every step entered by proceed with that step's code from STEP_CODE_MAP.
     */
    @EmvTag(tag = 57201)
    private int channel;
    /**
     * Stored as FLAG_ON or FLAG_OFF rather than a boolean; starts on.
     */
    @EmvTag(tag = 57202)
    private int enabled = 1;
    @EmvTag(tag = 57212)
    private int kernelResult;
    @EmvTag(tag = 57204)
    private byte[] tlvData;
    @EmvTag(tag = 57141)
    private byte[] cardData;
    @EmvTag(tag = 57203)
    private int cardMode;
    private boolean forceOnline;

    public byte[] getTlvData() {
        return this.tlvData;
    }

    public byte[] getCardData() {
        return this.cardData;
    }

    public int getKernelResult() {
        return this.kernelResult;
    }

    public boolean isForceOnline() {
        return this.forceOnline;
    }

    public String getMerchantId() {
        return this.merchantId;
    }

    public void setTransType(int transType) {
        this.transType = transType;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    /**
     * True is stored as 1 and false as 0; isEnabled compares with 1, so any other value reads as
     * false.
     */
    public void setEnabled(boolean randomSelected) {
        this.enabled = randomSelected ? 1 : 0;
    }

    public void setTlvData(byte[] tlvData) {
        this.tlvData = tlvData;
    }

    public String getTerminalId() {
        return this.terminalId;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setForceOnline(boolean forceOnline) {
        this.forceOnline = forceOnline;
    }

    public void setCardData(byte[] cardData) {
        this.cardData = cardData;
    }

    public int getTransType() {
        return this.transType;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public int getMode() {
        return this.mode;
    }

    public void setCardMode(int cardMode) {
        this.cardMode = cardMode;
    }

    public int getChannel() {
        return this.channel;
    }

    public void setKernelResult(int kernelResult) {
        this.kernelResult = kernelResult;
    }

    public boolean isEnabled() {
        return this.enabled == 1;
    }

    public int getCardMode() {
        return this.cardMode;
    }
}
