/*
 * Bank-card record made of string fields plus one nested bank-details object, all read and written
 * through plain accessors with no checks or conversion. Flag-like fields such as status and
 * defaultCard are strings, so callers compare them as text, not as booleans. Each getter returns
 * exactly what its setter stored, and a field that is never set stays null.
 */
package com.taltalio.ehealthcard.mine.bean;

import com.taltalio.ehealthcard.base.BaseBean;

public class BankCard extends BaseBean {
    /**
     * id :
     * bankCardType :
     * accountName :
     * accountPhone :
     * medicalCardId :
     * userId :
     * accountNo :
     * status : Y
     * bankId :
     * defaultCard : Y
     * accountIdNo :
     * createTime : 2018-06-25 10:02:13
     * bankInfoDTO : {"bankId":"","bankName":"交通银行","bankPhone":"95559","iconUrl":"","logo":"1","watermark":"1","bankColor":"F872A0"}
     */

    private String id;
    private String bankCardType;
    private String accountName;
    private String accountPhone;
    private String medicalCardId;
    private String userId;
    private String accountNo;
    private String status;
    private String bankId;
    /**
     * defaultCard is a plain String. Nothing here limits its values, and nothing keeps only one
     * card marked as default, so whoever fills these objects must keep that rule.
     */
    private String defaultCard;
    private String accountIdNo;
    /**
     * createTime is kept as raw text and is never parsed or checked. Date arithmetic needs a
     * conversion by the caller, and sorting the raw text gives time order only if every value has
     * the same fixed-width layout.
     */
    private String createTime;
    /**
     * Nested bank details. This is null when not set, so check it before reading the bank name,
     * colour or logo through it.
     */
    private BankInfoDTO bankInfoDTO;

    public String getAccountIdNo() {
        return accountIdNo;
    }

    public String getAccountName() {
        return accountName;
    }

    public String getAccountNo() {
        return accountNo;
    }

    public String getAccountPhone() {
        return accountPhone;
    }

    public String getBankCardType() {
        return bankCardType;
    }

    public String getBankId() {
        return bankId;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned object show up on
     * this card.
     */
    public BankInfoDTO getBankInfoDTO() {
        return bankInfoDTO;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getDefaultCard() {
        return defaultCard;
    }

    public String getId() {
        return id;
    }

    public String getMedicalCardId() {
        return medicalCardId;
    }

    public String getStatus() {
        return status;
    }

    public String getUserId() {
        return userId;
    }

    public void setAccountIdNo(String accountIdNo) {
        this.accountIdNo = accountIdNo;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public void setAccountNo(String accountNo) {
        this.accountNo = accountNo;
    }

    public void setAccountPhone(String accountPhone) {
        this.accountPhone = accountPhone;
    }

    public void setBankCardType(String bankCardType) {
        this.bankCardType = bankCardType;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setBankInfoDTO(BankInfoDTO bankInfoDTO) {
        this.bankInfoDTO = bankInfoDTO;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultCard(String defaultCard) {
        this.defaultCard = defaultCard;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMedicalCardId(String medicalCardId) {
        this.medicalCardId = medicalCardId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Non-static inner class, so each instance keeps a reference to an enclosing BankCard. Code
     * outside must create one through an existing card, as card.new BankInfoDTO(). It has a
     * bankIntro field that the sample above lacks, and like the other fields it is null until set.
     */
    public class BankInfoDTO extends BaseBean{
        /**
         * bankId :
         * bankName : 交通银行
         * bankPhone : 95559
         * iconUrl :
         * logo : 1
         * watermark : 1
         * bankColor : F872A0
         */

        private String bankId;
        private String bankName;
        private String bankPhone;
        private String iconUrl;
        private String logo;
        private String watermark;
        /**
         * bankColor is plain text and nothing checks that it is a valid colour. A caller that
         * turns it into a colour must handle missing or malformed values.
         */
        private String bankColor;
        private String bankIntro;

        public String getBankColor() {
            return bankColor;
        }

        public String getBankId() {
            return bankId;
        }

        public String getBankIntro() {
            return bankIntro;
        }

        public String getBankName() {
            return bankName;
        }

        public String getBankPhone() {
            return bankPhone;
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

        public void setBankIntro(String bankIntro) {
            this.bankIntro = bankIntro;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public void setBankPhone(String bankPhone) {
            this.bankPhone = bankPhone;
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
