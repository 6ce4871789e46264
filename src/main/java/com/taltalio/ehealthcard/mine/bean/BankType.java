/*
 * Card-type record: string fields that describe a card-number prefix and its issuing bank, plus a
 * nested bank-info object. Every value is kept as a string, including lengths, dates and times, so
 * callers convert them before any numeric use. Each getter returns what its setter stored, and
 * unset fields are null.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class BankType extends BaseBean {

    /**
     * binId : 2134832
     * cardName : IC普通卡
     * bankCode : 304702
     * bankName : 中国农业银行
     * cardKind : M
     * binValue : 404717359
     * creator :
     * crtDate : 20150319
     * binLength : 9
     * crtTime : 135559
     * bankId : 2014072110344300000022275265037829
     * cardLength : 19
     * bankInfoDTO : {"bankId":"2014072110344300000022275265037829","bankName":"中国农业银行","logo":"","watermark":"","bankColor":"999999"}
     */

    private String binId;
    private String cardName;
    private String bankCode;
    private String bankName;
    private String cardKind;
    private String binValue;
    private String creator;
    /**
     * crtDate and crtTime are separate strings. Building one timestamp means joining and parsing
     * both, and either one may be null.
     */
    private String crtDate;
    /**
     * binLength is text. To use it, for example to take that many leading digits of a card number,
     * the caller must parse it, and Integer.parseInt throws on a null or non-numeric value.
     */
    private String binLength;
    private String crtTime;
    private String bankId;
    /**
     * cardLength must also be parsed before it is compared with the length of an entered number.
     * Nothing here checks that it is numeric or that it agrees with binLength.
     */
    private String cardLength;
    /**
     * The field's type is BankInfo, but the field and its accessors getBankInfoDTO/setBankInfoDTO
     * use the name bankInfoDTO, so the property is known by that name.
     */
    private BankInfo bankInfoDTO;

    public String getBankCode() {
        return bankCode;
    }

    public String getBankId() {
        return bankId;
    }

    public BankInfo getBankInfoDTO() {
        return bankInfoDTO;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBinId() {
        return binId;
    }

    public String getBinLength() {
        return binLength;
    }

    public String getBinValue() {
        return binValue;
    }

    public String getCardKind() {
        return cardKind;
    }

    public String getCardLength() {
        return cardLength;
    }

    public String getCardName() {
        return cardName;
    }

    public String getCreator() {
        return creator;
    }

    public String getCrtDate() {
        return crtDate;
    }

    public String getCrtTime() {
        return crtTime;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankInfoDTO(BankInfo bankInfoDTO) {
        this.bankInfoDTO = bankInfoDTO;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setBinId(String binId) {
        this.binId = binId;
    }

    public void setBinLength(String binLength) {
        this.binLength = binLength;
    }

    public void setBinValue(String binValue) {
        this.binValue = binValue;
    }

    public void setCardKind(String cardKind) {
        this.cardKind = cardKind;
    }

    public void setCardLength(String cardLength) {
        this.cardLength = cardLength;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public void setCrtDate(String crtDate) {
        this.crtDate = crtDate;
    }

    public void setCrtTime(String crtTime) {
        this.crtTime = crtTime;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing BankType and is created
     * from outside as type.new BankInfo(). Unlike the bank details in BankCard it extends nothing,
     * and it has an iconUrl field that the sample above omits.
     */
    public class BankInfo {
        /**
         * bankId : 2014072110344300000022275265037829
         * bankName : 中国农业银行
         * logo :
         * watermark :
         * bankColor : 999999
         */

        private String bankId;
        private String bankName;
        private String logo;
        private String watermark;
        private String bankColor;
        private String iconUrl;

        public String getBankColor() {
            return bankColor;
        }

        public String getBankId() {
            return bankId;
        }

        public String getBankName() {
            return bankName;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getLogo() {
            return logo;
        }

        public String getWatermark() {
            return watermark;
        }

        public void setBankColor(String bankColor) {
            this.bankColor = bankColor;
        }

        public void setBankId(String bankId) {
            this.bankId = bankId;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setWatermark(String watermark) {
            this.watermark = watermark;
        }
    }
}
