/*
 * Wraps verification response data in BaseEntity with a VerifyEhc payload. The payload carries the
 * ehcId, card number, id number, mobile phone, user name and user sex, each a String behind plain
 * accessors.
 */
package com.taltalio.ehealthcard.home.bean;

import com.lorvivan.ehui.http.base.BaseEntity;

/**
 * 二维码校验返回数据
 */
public class VerifyEhcEntity extends BaseEntity<VerifyEhcEntity.VerifyEhc> {

    /**
     * A non-static inner class, so each VerifyEhc instance is bound to an enclosing
     * VerifyEhcEntity and cannot be created without one, unlike the static nested classes in
     * SettlementRecordEntity.
     */
    public class VerifyEhc{
        private String ehcId;
        private String cardNo;
        private String idNo;
        private String mobilePhone;
        private String userName;
        private String userSex;

        public String getCardNo() {
            return cardNo;
        }

        public String getEhcId() {
            return ehcId;
        }

        public String getIdNo() {
            return idNo;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public String getUserName() {
            return userName;
        }

        public String getUserSex() {
            return userSex;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setEhcId(String ehcId) {
            this.ehcId = ehcId;
        }

        public void setIdNo(String idNo) {
            this.idNo = idNo;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserSex(String userSex) {
            this.userSex = userSex;
        }
    }
}
